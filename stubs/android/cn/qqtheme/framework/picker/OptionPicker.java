// Stand-in for the AndroidPicker library's OptionPicker: one list of strings to pick from.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.List;

/**
 * Submit reports the chosen index and its string, or nothing when that index is past the list's
 * end.
 */
public class OptionPicker extends BasePicker {
    private final List<String> items;
    private final Column column;
    private OnOptionPickListener onOptionPickListener;

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    public OptionPicker(Activity activity, List<String> items) {
        super(activity);
        this.items = items;
        column = addColumn();
        column.setItems(items);
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    @Override
    protected void onSubmit() {
        if (onOptionPickListener != null && column.selected < items.size()) {
            onOptionPickListener.onOptionPicked(column.selected, items.get(column.selected));
        }
    }
}
