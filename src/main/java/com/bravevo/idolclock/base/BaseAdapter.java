/*
 * Generic RecyclerView adapter that maps each view type to a layout and an optional ViewHolder
 * class, which is built by reflection. Types with no registered layout fall back to a default
 * layout. Subclasses decide the type per position in getItemViewType. Binding is handed to a
 * DataAdapter callback along with the item at that position. Register types and the default layout
 * before the RecyclerView asks for holders.
 */
package com.bravevo.idolclock.base;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<D> extends RecyclerView.Adapter<BaseViewHolder> {
    private SparseIntArray viewIds = new SparseIntArray();
    private SparseArray<Class<?>> holderTypes = new SparseArray<>();
    protected List<D> data = new ArrayList<>();
    private DataAdapter<D> dataAdapter = null;
    protected int defaultLayoutId = 0;

    /**
     * With a parent, the root view keeps the layout params given by the RecyclerView; inflating
     * with null drops the root's XML layout attributes.
     */
    private boolean inflateWithParent = true;//进行inflate布局文件时是否设置parent

    public BaseAdapter(DataAdapter<D> dataAdapter) {
        this.dataAdapter = dataAdapter;
    }

    public void setInflateWithParent(boolean inflateWithParent) {
        this.inflateWithParent = inflateWithParent;
    }

    /**
     * 添加ViewType
     *
     * @param type     viewType
     * @param resId    布局文件
     * @param holderCl Class of ViewHolder
     */
    public void addItemType(int type, @LayoutRes int resId, Class<?> holderCl) {
        viewIds.put(type, resId);
        holderTypes.put(type, holderCl);
    }

    public BaseAdapter<D> setDefaultLayout(@LayoutRes int id) {
        this.defaultLayoutId = id;
        return this;
    }

    public BaseAdapter<D> setData(List<D> data) {
        this.data = data;
        return this;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -5678 is a sentinel default. If only types 1 and 2 were added, type 3 inflates
        // defaultLayoutId, so setDefaultLayout must have been called with a real layout first.
        if (this.viewIds.get(viewType, -5678) == -5678) {//通过默认布局文件创建的"holder"
            return inflateWithParent ? new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(defaultLayoutId, parent, false)) :
                    new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(defaultLayoutId, null));
        } else {
            View v;
            if ( inflateWithParent){
                v = LayoutInflater.from(parent.getContext()).inflate(this.viewIds.get(viewType), parent, false);
            }else{
                v = LayoutInflater.from(parent.getContext()).inflate(this.viewIds.get(viewType), null);

            }
            Class<?> clz = this.holderTypes.get(viewType);
            if (clz != null) {
                try {
                    // Uses the first declared constructor, which must take just the item View. If
                    // the call throws, for example because the constructor needs other arguments,
                    // the error is printed and a plain BaseViewHolder is returned instead.
                    Constructor<?> c = clz.getDeclaredConstructors()[0];
                    c.setAccessible(true);
                    return (BaseViewHolder) c.newInstance(v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return new BaseViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // With no DataAdapter the holders are shown unbound.
        if (dataAdapter != null)
            dataAdapter.convert(baseViewHolder, position, this.data.get(position));
    }

    @Override
    public int getItemCount() {
        // setData accepts null, which counts as an empty list here.
        return this.data == null ? 0 : this.data.size();
    }

    @Override
    public abstract int getItemViewType(int position);

    public interface DataAdapter<D> {
        void convert(BaseViewHolder holder, int position, D item);
    }
}
