// Stand-in for the AndroidPicker library's address entities: a county of a city (city.json).
package cn.qqtheme.framework.entity;

public class County extends Area {
}
