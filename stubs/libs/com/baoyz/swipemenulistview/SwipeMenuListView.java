/*
 * Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), which no registry serves:
 * a ListView whose rows show their menu buttons at the side when swiped in the set direction;
 * a tap on a button reports the row and the button's index, and closes the menu.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private int direction = DIRECTION_LEFT;
    private float downX, downY;
    private int downPosition = INVALID_POSITION;
    private int openPosition = INVALID_POSITION;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setSwipeDirection(int direction) {
        this.direction = direction;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(new MenuAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // The menu opens only when the finger lifts, with no sliding; the library's row
                // moves with the finger and springs open or shut.
                if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && downPosition != INVALID_POSITION) {
                    openPosition = (dx < 0) == (direction == DIRECTION_LEFT) ? downPosition : INVALID_POSITION;
                    ((MenuAdapter) getAdapter()).notifyDataSetChanged();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private class MenuAdapter extends android.widget.BaseAdapter implements WrapperListAdapter {
        private final ListAdapter wrapped;

        MenuAdapter(ListAdapter wrapped) {
            this.wrapped = wrapped;
            wrapped.registerDataSetObserver(new android.database.DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return wrapped;
        }

        @Override
        public int getCount() {
            return wrapped.getCount();
        }

        @Override
        public Object getItem(int position) {
            return wrapped.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return wrapped.getItemId(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            View item = wrapped.getView(position, null, row);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            if (direction == DIRECTION_LEFT) {
                row.addView(item, lp);
            }
            if (position == openPosition && menuCreator != null) {
                final SwipeMenu menu = new SwipeMenu();
                menuCreator.create(menu);
                for (int i = 0; i < menu.items.size(); i++) {
                    SwipeMenuItem menuItem = menu.items.get(i);
                    TextView button = new TextView(getContext());
                    button.setGravity(Gravity.CENTER);
                    button.setText(menuItem.title);
                    button.setTextColor(menuItem.titleColor);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, menuItem.titleSize);
                    button.setBackground(menuItem.background);
                    final int index = i;
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This stub always closes the menu after a button tap, whatever the
                            // listener returns; in the library, a true return keeps the menu open.
                            openPosition = INVALID_POSITION;
                            notifyDataSetChanged();
                            if (onMenuItemClickListener != null) {
                                onMenuItemClickListener.onMenuItemClick(position, menu, index);
                            }
                        }
                    });
                    row.addView(button, new LinearLayout.LayoutParams(menuItem.width, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            if (direction != DIRECTION_LEFT) {
                row.addView(item, 0, lp);
            }
            return row;
        }
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
