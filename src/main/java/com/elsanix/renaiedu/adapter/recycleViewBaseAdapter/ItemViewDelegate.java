package com.elsanix.renaiedu.adapter.recycleViewBaseAdapter;

/**
 * 通用的RecyclerView.Adapter的子布局接口
 * @param <T>
 */

public interface ItemViewDelegate<T>
{
    /**
     * @return 子布局类型
     */
    public int getItemViewLayoutId();

    /**
     * @param item
     * @param position
     * @return true if this delegate handles the item, or false
     */
    public boolean isForViewType(T item, int position);

    /**
     * Binds the item to the holder.
     */
    public void convert(ViewHolder holder, T t, int position);

}
