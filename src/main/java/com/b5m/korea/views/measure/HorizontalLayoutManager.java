/*
 * Measures a RecyclerView to fit its content. onMeasure fetches every item through measureItem,
 * which measures the item with its margins, writes the size into the shared measuredSize array and
 * returns the view to the recycler. Item sizes are summed along the orientation, while the cross
 * size comes from the first item alone. An EXACTLY spec on either axis replaces the computed size
 * for that axis.
 */
package com.b5m.korea.views.measure;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HorizontalLayoutManager extends LinearLayoutManager
{

    /**
     * Reused output buffer: index 0 holds width, index 1 height, and each item's result overwrites
     * the previous one.
     */
    private int[] measuredSize = new int[2];

    /**
     * @param context           Current context, will be used to access resources.
     * @param orientation       Layout orientation. Should be {@link #HORIZONTAL} or {@link #VERTICAL}.
     * @param reverseLayout     When set to true, layouts from end to start.
     */
    public HorizontalLayoutManager(Context context, int orientation, boolean reverseLayout)
    {
        super(context, orientation, reverseLayout);
    }

    /*私有辅助方法：计算view所占的宽和高，并把结果直接赋值给outSize数组*/
    private void measureItem(RecyclerView.Recycler recycler,
                             int position,
                             int widthUsed,
                             int heightUsed,
                             int[] outSize)
    {
        // If fetching or measuring throws, the exception is printed and outSize keeps the previous
        // item's values, which are then added again.
        try
        {
            //通过recycler拿到想要展示的view
            View view = recycler.getViewForPosition(position);
            if (view != null)
            {
                // Margins are read from this cast, so item layouts must carry
                // RecyclerView.LayoutParams.
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                //按父布局的padding和LayoutParams测量view
                view.measure(
                        ViewGroup.getChildMeasureSpec(
                                widthUsed, getPaddingLeft() + getPaddingRight(), p.width
                        ),
                        ViewGroup.getChildMeasureSpec(
                                heightUsed, getPaddingTop() + getPaddingBottom(), p.height
                        )
                );

                /*由于ChildView有了Margin，所以计算整个屏幕占有的view的宽高时，要在
                考虑view的同时，将margin也考虑在内*/
                outSize[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                // Margins are added on top, e.g. a 100px-wide child with 8px left and right
                // margins counts as 116.
                outSize[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

                //千万不能忘了对ChildView回收
                recycler.recycleView(view);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler,
                          RecyclerView.State state,
                          int widthSpec,
                          int heightSpec)
    {
        // With no items both sizes stay 0 unless the spec is EXACTLY.
        int widthSize = 0;
        int heightSize = 0;

        /*把MeasureSpec中的Mode和Size拆开*/
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSpecSize = View.MeasureSpec.getSize(widthSpec);
        int heightSpecSize = View.MeasureSpec.getSize(heightSpec);


        //测量所有ItemView，得到总尺寸
        for (int i = 0; i < getItemCount(); i++)
        {
            // The parent specs passed in are UNSPECIFIED, so children with a fixed width or height
            // are measured exactly at that size, while match_parent and wrap_content children are
            // left unconstrained by the parent.
            measureItem(
                    recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    measuredSize
            );

            // Horizontal example: items measuring 116x50, 90x60 and 80x40 give a width of 286 and
            // a height of 50, taken from the first item.
            if (getOrientation() == HORIZONTAL)
            {
                //支持再横向排列所有ItemView的宽
                widthSize += measuredSize[0];
                //高度取第一个ItemView的高
                heightSize = (i == 0) ? measuredSize[1] : heightSize;
            }
            else
            {
                //支持再竖向排列所有ItemView的高
                heightSize += measuredSize[1];
                //宽度取第一个ItemView的宽
                widthSize = (i == 0) ? measuredSize[0] : widthSize;
            }
        }

        // Only EXACTLY overrides the sum; under AT_MOST the summed size is kept even when it
        // exceeds the spec size.
        switch (widthMode)
        {
            //如果match_parent或者具体的值，直接赋值
            case View.MeasureSpec.EXACTLY:
                widthSize = widthSpecSize;
                break;
            default:
                break;
        }

        switch (heightMode)
        {
            //如果match_parent或者具体的值，直接赋值
            case View.MeasureSpec.EXACTLY:
                heightSize = heightSpecSize;
                break;
            default:
                break;
        }

        //存储计算之后的结果
        setMeasuredDimension(widthSize, heightSize);
    }

}
