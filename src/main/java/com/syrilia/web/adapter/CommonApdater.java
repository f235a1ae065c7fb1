/*
 * Backs an Android list with a list of row items, turning each item into a cell view that draws
 * itself. getView asks getTableCell for a cell, tells it whether it is the first or last row, then
 * hands it the item. getTableCell here knows only the generic title, section, remark, edit and
 * view rows and is overridden to add more types. It also keeps a selected index for callers and
 * offers an image loader for subclasses.
 */
package com.syrilia.web.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.syrilia.web.tablecell.BaseTableCell;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.RemarkTitleItem;
import com.syrilia.web.tablecell.RemarkTitleItemCell;
import com.syrilia.web.tablecell.SectionCheckedItem;
import com.syrilia.web.tablecell.SectionCheckedItemCell;
import com.syrilia.web.tablecell.SectionTitleItem;
import com.syrilia.web.tablecell.SectionTitleItemCell;
import com.syrilia.web.tablecell.SubTitleItem;
import com.syrilia.web.tablecell.SubTitleItemCell;
import com.syrilia.web.tablecell.TitleEditCell;
import com.syrilia.web.tablecell.TitleEditItem;
import com.syrilia.web.tablecell.TitleInfoItem;
import com.syrilia.web.tablecell.TitleInfoItemCell;
import com.syrilia.web.tablecell.TitleItem;
import com.syrilia.web.tablecell.TitleItemCell;
import com.syrilia.web.tablecell.ViewItem;
import com.syrilia.web.tablecell.ViewItemCell;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据适配器
 **/
public class CommonApdater extends BaseAdapter {

    /**
     * Log tag shared by this adapter and its subclasses, used when a cell lookup or bind fails.
     */
    static String TAG = "BaseAdapter";

    protected Context mContext;
    //选中项的索引
    protected int selectAtIndex = -1;
    /**
     * Starts empty so getCount returns 0 before setData is called; setData replaces this reference
     * with the caller's list.
     */
    protected List<ITableItem> list = new ArrayList<>();

    public CommonApdater(Context _context) {
        this.mContext = _context;
    }

    /**
     * Only swaps the list; the view is not told of the change, so the caller must trigger
     * notifyDataSetChanged to redraw.
     */
    public void setData(List<ITableItem> _list) {
        list = _list;
    }



    /**
     * Builds a new AQuery bound to the given image view on each call and lets it fetch the url
     * into that view.
     */
    protected void loadImageByUrl(String url, ImageView imageView) {
        AQuery aq = new AQuery(imageView);
        aq.image(url);
    }

    /**
     * Only stores the value; the selection starts at -1, and nothing shown here reads it except
     * getSelectAtIndex.
     */
    public void setSelectAtIndex(int index) {
        this.selectAtIndex = index;
    }

    public int getSelectAtIndex() {
        return this.selectAtIndex;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int index) {
        return list.get(index);
    }

    /**
     * The position doubles as the row id, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int index) {

        return index;
    }

    /**
     * Every row is produced by the same two steps, choose or recycle a cell, then bind, so
     * subclasses change only the cell choice.
     */
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        ITableItem object = list.get(pos);

        BaseTableCell holder = getTableCell(object, convertView);
        try {

            // With three items, position 0 is first, position 2 is last, and position 1 is
            // neither; a single item at position 0 is both.
            boolean isfrist = false;
            if (pos == 0) {
                isfrist = true;
            }

            boolean islast = false;
            if (pos >= list.size() - 1) {
                islast = true;
            }

            // The cell receives its first and last flags before its data is bound.
            holder.setIndex(isfrist, islast);
            holder.setData(object);

        } catch (Exception e) {
            // A null holder makes these calls throw; the exception is logged and null is returned.
            if (e != null) {
                Log.e(TAG, e.getMessage());
            }
        }
        return holder;
    }

    // 供子类重写的虚方法
    protected BaseTableCell getTableCell(ITableItem object, View convertView) {
        BaseTableCell holder = null;
        try {
            if (object instanceof TitleItem) {
                if (convertView != null) {
                    if (convertView instanceof TitleItemCell) {
                        holder = (TitleItemCell) convertView;
                    } else {
                        holder = new TitleItemCell(mContext);
                    }
                } else {
                    holder = new TitleItemCell(mContext);
                }
            }

            if (object instanceof SubTitleItem) {
                if (convertView != null) {
                    if (convertView instanceof SubTitleItemCell) {
                        holder = (SubTitleItemCell) convertView;
                    } else {
                        holder = new SubTitleItemCell(mContext);
                    }
                } else {
                    holder = new SubTitleItemCell(mContext);
                }
            }

            if (object instanceof SectionTitleItem) {
                if (convertView != null) {
                    if (convertView instanceof SectionTitleItemCell) {
                        holder = (SectionTitleItemCell) convertView;
                    } else {
                        holder = new SectionTitleItemCell(mContext);
                    }
                } else {
                    holder = new SectionTitleItemCell(mContext);
                }
            }

            if (object instanceof RemarkTitleItem) {
                if (convertView != null) {
                    if (convertView instanceof RemarkTitleItemCell) {
                        holder = (RemarkTitleItemCell) convertView;
                    } else {
                        holder = new RemarkTitleItemCell(mContext);
                    }
                } else {
                    holder = new RemarkTitleItemCell(mContext);
                }
            }

            if (object instanceof SectionCheckedItem) {
                if (convertView != null) {
                    if (convertView instanceof SectionCheckedItemCell) {
                        holder = (SectionCheckedItemCell) convertView;
                    } else {
                        holder = new SectionCheckedItemCell(mContext);
                    }
                } else {
                    holder = new SectionCheckedItemCell(mContext);
                }
            }

            if (object instanceof TitleInfoItem) {
                if (convertView != null) {
                    if (convertView instanceof TitleInfoItemCell) {
                        holder = (TitleInfoItemCell) convertView;
                    } else {
                        holder = new TitleInfoItemCell(mContext);
                    }
                } else {
                    holder = new TitleInfoItemCell(mContext);
                }
            }

            if (object instanceof TitleEditItem) {
                if (convertView != null) {
                    if (convertView instanceof TitleEditCell) {
                        holder = (TitleEditCell) convertView;
                    } else {
                        holder = new TitleEditCell(mContext);
                    }
                } else {
                    holder = new TitleEditCell(mContext);
                }
            }

            if (object instanceof ViewItem) {
                if (convertView != null) {
                    if (convertView instanceof ViewItemCell) {
                        holder = (ViewItemCell) convertView;
                    } else {
                        holder = new ViewItemCell(mContext);
                    }
                } else {
                    holder = new ViewItemCell(mContext);
                }
            }

        } catch (Exception e) {

            // Exceptions during lookup are logged under TAG rather than thrown to the list view.
            Log.e(TAG, e.getMessage());
        }
        // Null here tells an overriding subclass that the item is not one of the generic types.
        return holder;
    }
}
