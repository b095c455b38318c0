// Stand-in for the AndroidPicker library's WheelView: only its divider settings are used, and the
// pickers here show plain lists with their own dividers, so the settings change nothing.
package cn.qqtheme.framework.widget;

public class WheelView {

    public static class DividerConfig {

        public DividerConfig setColor(int color) {
            return this;
        }

        public DividerConfig setThick(float thick) {
            return this;
        }
    }
}
