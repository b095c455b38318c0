// Stand-in for the AndroidPicker library's picker base: a bottom dialog with a title row
// (cancel / title / submit) above one tappable list per column. Submit, cancel, the lists and
// their rows carry the framework ids button1, button2, list and text1.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

abstract class BasePicker {
    protected final Activity activity;
    private final Dialog dialog;
    private final LinearLayout root;
    private final LinearLayout top;
    private final View topLine;
    private final TextView cancelView, titleView, submitView;
    private final LinearLayout columns;
    private final List<Column> columnList = new ArrayList<>();
    private int gravity = Gravity.BOTTOM;

    BasePicker(Activity activity) {
        this.activity = activity;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        cancelView = button("取消");
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        submitView = button("确定");
        // framework ids, so that the device can tap them by name
        cancelView.setId(android.R.id.button2);
        submitView.setId(android.R.id.button1);
        top.addView(cancelView);
        top.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(submitView);
        root.addView(top);
        topLine = new View(activity);
        topLine.setBackgroundColor(Color.LTGRAY);
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        columns = new LinearLayout(activity);
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(220)));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
                dismiss();
            }
        });
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
    }

    /** Reports the selected values; the dialog closes after it. */
    protected abstract void onSubmit();

    protected Column addColumn() {
        Column column = new Column(activity);
        columnList.add(column);
        columns.addView(column.view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return column;
    }

    public void show() {
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        dialog.show();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setCancelText(CharSequence text) {
        cancelView.setText(text);
    }

    public void setSubmitText(CharSequence text) {
        submitView.setText(text);
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public void setCancelTextColor(int color) {
        cancelView.setTextColor(color);
    }

    public void setSubmitTextColor(int color) {
        submitView.setTextColor(color);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setCancelTextSize(int sp) {
        cancelView.setTextSize(sp);
    }

    public void setSubmitTextSize(int sp) {
        submitView.setTextSize(sp);
    }

    public void setTitleTextSize(int sp) {
        titleView.setTextSize(sp);
    }

    public void setTopBackgroundColor(int color) {
        top.setBackgroundColor(color);
    }

    public void setTopLineColor(int color) {
        topLine.setBackgroundColor(color);
    }

    public void setTopLineHeight(int height) {
        topLine.getLayoutParams().height = dp(height);
    }

    public void setTopLineVisible(boolean visible) {
        topLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBackgroundColor(int color) {
        root.setBackgroundColor(color);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTextColor(int color) {
        for (Column column : columnList) {
            column.textColor = color;
        }
    }

    public void setPressedTextColor(int color) {
        for (Column column : columnList) {
            column.selectedColor = color;
        }
    }

    public void setTextSize(int sp) {
        for (Column column : columnList) {
            column.textSize = sp;
        }
    }

    // The lists neither wrap around nor draw wheel dividers, so these change nothing.
    public void setCycleDisable(boolean disable) {
    }

    public void setDividerConfig(WheelView.DividerConfig config) {
    }

    public void setLineColor(int color) {
    }

    private TextView button(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setPadding(dp(15), dp(10), dp(15), dp(10));
        return view;
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    /** One column: a list of names, a tap selects a row. */
    static class Column extends BaseAdapter {
        final ListView view;
        List<String> items = new ArrayList<>();
        int selected;
        int textColor = Color.GRAY, selectedColor = Color.BLACK, textSize = 15;
        Runnable onSelect;

        Column(Context context) {
            view = new ListView(context);
            view.setId(android.R.id.list);
            view.setAdapter(this);
            // In this stub a row is chosen by tapping it, whereas the library's wheels choose the
            // row that is scrolled to the centre.
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    selected = position;
                    notifyDataSetChanged();
                    if (onSelect != null) {
                        onSelect.run();
                    }
                }
            });
        }

        void setItems(List<String> items) {
            this.items = items;
            selected = 0;
            notifyDataSetChanged();
            view.setSelection(0);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(parent.getContext());
                row.setId(android.R.id.text1);
                row.setGravity(Gravity.CENTER);
                int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
                row.setPadding(0, pad, 0, pad);
            }
            row.setText(items.get(position));
            row.setTextSize(textSize);
            row.setTextColor(position == selected ? selectedColor : textColor);
            row.setBackgroundColor(position == selected ? 0x11000000 : Color.TRANSPARENT);
            return row;
        }
    }
}
