/*
 * Maps a RecyclerView's flat positions onto three sections supplied by a subclass: header items
 * first, then trailer items, then body items. getItemCount caches the three counts.
 * getItemViewType and onBindViewHolder use those cached values to turn a position into a
 * section-local index, so they assume getItemCount ran after the data last changed. Each view type
 * is encoded by adding a per-section base, and onCreateViewHolder removes the base before calling
 * the subclass's create method.
 */
package com.b5m.korea.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView Adapter divided into header, body and trailer sections.
 */
public abstract class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Subclass view types 0 to 99 are shifted into separate ranges: header 0–99, body 100–199,
     * trailer 200–299. One number then tells both the section and the local type.
     */
    static final int HEADER_TYPE_BASE = 0;
    static final int BODY_TYPE_BASE = 100;
    static final int TRAILER_TYPE_BASE = 200;


    /**
     * Method which allows us to restrict ViewTypes to only those between 0 to 99:
     */
    private int checkViewType(int viewType) {
        // A type outside 0 to 99 would spill into the next section's range and be created by the
        // wrong factory.
        if (viewType < 0 || viewType >= 100) {
            throw new IllegalStateException("viewType must be between 0 and 100");
        } else {
            return viewType;
        }
    }

    /**
     * Field which tracks the current number of header items
     */
    private int headerCount;

    /**
     * Field to track current number of trailer items
     */
    private int trailerCount;

    /**
     * Field to track current number of body items
     */
    private int bodyCount;

    /**
     * Method to return the view type for the header item at the given index.
     * @param headerIndex the index into the header, between 0 and getHeaderCount() -1
     * @return value between 0 and 99 inclusive,
     */
    protected int getHeaderViewType(int headerIndex) {
        // The defaults put every item of a section under one view type; override them to mix
        // layouts within a section.
        return 0;
    }

    /**
     * Method to return the view type for the body item at the given index.
     * @param bodyIndex the index into the body, between 0 and getBodyCount() -1
     * @return value between 0 and 99 inclusive
     */
    protected int getBodyViewType(int bodyIndex) {
        return 0;
    }

    /**
     * Method to return the view type for the trailer item at the given index.
     * @param trailerIndex the index into the trailer, between 0 and getTrailerCount() -1
     * @return value between 0 and 99 inclusive,
     */
    protected int getTrailerViewType(int trailerIndex) {
        return 0;
    }


    /**
     * Notify when a range of body items has been added.
     * @param startIndex the index of the first added item
     * @param itemCount the number of items to be added.
     */
    public final void notifyBodyRangeInserted(int startIndex, int itemCount) {
        //Delegate to RecyclerView
        notifyItemRangeInserted(getHeaderCount() + startIndex, itemCount);
    }

    // RecyclerView methods

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: type 203 lies in 200–299, so createTrailerViewHolder receives 3.
        if(viewType >=HEADER_TYPE_BASE && viewType < BODY_TYPE_BASE) {
            //Its a header:
            return createHeaderViewHolder(parent, viewType + HEADER_TYPE_BASE);
        } else if(viewType >= BODY_TYPE_BASE && viewType < TRAILER_TYPE_BASE) {
            //Body
            return createBodyViewHolder(parent, viewType - BODY_TYPE_BASE);
        } else if(viewType >= TRAILER_TYPE_BASE && viewType < 300) {
            //Trailer
            return createTrailerViewHolder(parent, viewType - TRAILER_TYPE_BASE);
        } else {
            // Only reached for a type that getItemViewType never produces.
            throw new IllegalStateException();
        }
    }

    /**
     * Uses the counts cached by getItemCount. Example with 1 header, 3 trailer and 1 body item:
     * position 0 binds header 0, positions 1 to 3 bind trailer 0 to 2, and position 4 binds body
     * 0.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //Check for header
        if(headerCount > 0 && position < headerCount) {
            //Its a header
            bindHeaderViewHolder(holder, position);
        } else if(trailerCount > 0 && position - headerCount < trailerCount) {
            //Its a trailer:
            bindTrailerViewHolder(holder, position - headerCount);
        } else {
            //Its a body:
            bindBodyViewHolder(holder, position - headerCount - trailerCount);
        }
    }

    // Methods that are required implementations by subclasses

    /**
     * Fetch the number of header items.
     * @return the number of header items
     */
    protected abstract int getHeaderCount();

    /**
     * Fetch the number of body items.
     * @return the number of body items
     */
    protected abstract int getBodyCount();

    /**
     * Fetch the number of trailer items.
     * @return the number of trailer items
     */
    protected abstract int getTrailerCount();

    /**
     * Create a ViewHolder for a header item.
     * @param parent the parent ViewGroup
     * @param viewType the view type
     * @return the holder
     */
    protected abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType);

    /**
     * Bind the view holder to the item at the given index.
     * @param holder the view holder
     * @param index the index into the header, between 0 and getHeaderCount() -1
     */
    protected abstract void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int index);

    /**
     * Create a ViewHolder for a body item.
     * @param parent the parent ViewGroup
     * @param viewType the view type
     * @return the holder
     */
    protected abstract RecyclerView.ViewHolder createBodyViewHolder(ViewGroup parent, int viewType);

    /**
     * Bind the view holder to the item at the given index.
     * @param holder the view holder
     * @param index the index into the body, between 0 and getBodyCount() -1
     */
    protected abstract void bindBodyViewHolder(RecyclerView.ViewHolder holder, int index);

    /**
     * Create a ViewHolder for a trailer item.
     * @param parent the parent ViewGroup
     * @param viewType the view type
     * @return the holder
     */
    protected abstract RecyclerView.ViewHolder createTrailerViewHolder(ViewGroup parent, int viewType);

    /**
     * Bind the view holder to the item at the given index.
     * @param holder the view holder
     * @param index the index into the trailer, between 0 and getTrailerCount() -1
     */
    protected abstract void bindTrailerViewHolder(RecyclerView.ViewHolder holder, int index);

    // Public RecyclerView Adapter methods:
    @Override
    public final int getItemCount() {
        //Cache the count for quick return on bind items
        headerCount = getHeaderCount();
        // The abstract count methods are called only here, and everything else reads the cached
        // fields. A subclass's new counts therefore take effect on the next getItemCount call.
        trailerCount = getTrailerCount();
        bodyCount = getBodyCount();

        return headerCount + trailerCount + bodyCount;
    }

    @Override
    public final int getItemViewType(int position) {
        // Uses the same section test as onBindViewHolder, so a position's type and its bound data
        // always come from the same section.
        if(headerCount > 0 && position < headerCount) {
            return HEADER_TYPE_BASE + checkViewType(getHeaderViewType(position));
        } else  if(trailerCount > 0 && position - headerCount < trailerCount) {
            // The trailer index is the position minus the header count, and the subclass type is
            // checked before the base is added.
            return TRAILER_TYPE_BASE + checkViewType(getTrailerViewType(position - headerCount));
        } else {
            // Every position past the headers and trailers is body, and its local index subtracts
            // both counts.
            return BODY_TYPE_BASE + checkViewType(getBodyViewType(position - headerCount - trailerCount));
        }
    }
}
