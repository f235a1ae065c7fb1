/*
 * Small stand-in for the PopupAdapter of pw.h57 popupbuttonlibrary, which no registry here serves.
 * Lists the given strings in rows of the given layout (a TextView, or one holding android:id/text1);
 * the row at the pressed position gets the pressed background, the others the normal one.
 */
package pw.h57.popupbuttonlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class PopupAdapter extends BaseAdapter {
    private final Context context;
    private final int resource;
    private final List<String> data;
    private final int normalBg;
    private final int pressBg;
    private int pressPostion = -1;

    public PopupAdapter(Context context, int resource, List<String> data, int normalBg, int pressBg) {
        this.context = context;
        this.resource = resource;
        this.data = data;
        this.normalBg = normalBg;
        this.pressBg = pressBg;
    }

    public PopupAdapter(Context context, int resource, String[] data, int normalBg, int pressBg) {
        this(context, resource, Arrays.asList(data), normalBg, pressBg);
    }

    public void setPressPostion(int position) {
        pressPostion = position;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(resource, parent, false);
        TextView textView = view instanceof TextView ? (TextView) view
                : (TextView) view.findViewById(android.R.id.text1);
        textView.setText(data.get(position));
        view.setBackgroundResource(position == pressPostion ? pressBg : normalBg);
        return view;
    }
}
