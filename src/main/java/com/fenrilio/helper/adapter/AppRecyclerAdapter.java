/*
 * Adapter that maps each item's class to a ViewHolder class registered through addItemHolder,
 * using the registration index as the view type. Holders are built by reflection from a
 * constructor taking (AppRecyclerAdapter, Context, View). They inflate the layout given by
 * resourceId, get their @BoundView fields bound, and receive items through load.
 */
package com.fenrilio.helper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.bound.Bound;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * 每种 Item 类对应一种 ViewHolder 类, 由 addItemHolder 登记
 */
public class AppRecyclerAdapter extends RecyclerView.Adapter<AppRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<Item> list = new ArrayList<>();
    /**
     * Parallel lists: entry i of itemClasses pairs with entry i of holderClasses, and i is the
     * view type.
     */
    private List<Class<? extends Item>> itemClasses = new ArrayList<>();
    private List<Class<? extends ViewHolder>> holderClasses = new ArrayList<>();

    public AppRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * If an item class is registered twice, only the first pair is used, because indexOf finds the
     * earlier entry.
     */
    public void addItemHolder(Class<? extends Item> item, Class<? extends ViewHolder> holder) {
        itemClasses.add(item);
        holderClasses.add(holder);
    }

    /**
     * 把 items 追加到列表末尾(不去重: 加载更多时只传新的一页)
     */
    public void addList(List<? extends Item> items) {
        // Copies the items into the adapter's own list, so later changes to the caller's list are
        // not seen.
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Walks up the superclasses, so an item whose class extends a registered one uses its
        // parent's holder; for example, B extends A with only A registered gives A's index.
        for (Class<?> c = list.get(position).getClass(); c != null; c = c.getSuperclass()) {
            int index = itemClasses.indexOf(c);
            if (index >= 0) {
                return index;
            }
        }
        // Thrown when no class in the item's chain was registered.
        throw new IllegalStateException("no holder for " + list.get(position).getClass());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // The holder class must declare a constructor with exactly these three parameter
            // types; reflection failures are rethrown as RuntimeException.
            Constructor<? extends ViewHolder> constructor = holderClasses.get(viewType)
                    .getDeclaredConstructor(AppRecyclerAdapter.class, Context.class, View.class);
            constructor.setAccessible(true);
            // 先用空 View 建一个, 只为取得布局 id
            int layout = constructor.newInstance(this, context, new View(context)).resourceId();
            View itemView = LayoutInflater.from(context).inflate(layout, parent, false);
            ViewHolder holder = constructor.newInstance(this, context, itemView);
            Bound.bind(holder, itemView);
            // A holder whose reuse returns false is marked non-recyclable by RecyclerView.
            holder.setIsRecyclable(holder.reuse());
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Unchecked because the holder's item type is assumed to match the item class it was
        // registered with.
        holder.load(position, list.get(position));
    }

    public static class Item implements Serializable {
    }

    public static abstract class ViewHolder<T extends Item> extends RecyclerView.ViewHolder {
        protected Context context;

        public ViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(itemView);
            this.context = context;
        }

        public abstract boolean reuse();

        public abstract int resourceId();

        public abstract void load(int position, T item);
    }

}
