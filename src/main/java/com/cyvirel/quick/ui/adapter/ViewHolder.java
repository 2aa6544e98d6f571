/*
 * Gives RecyclerView rows a holder that binds its annotated fields through ViewInjectionUtils
 * while it is built, and finds views by id once, then serves them from a SparseArray. Every setter
 * goes through getView(id) and returns this, so calls chain inside a LayoutItem's bind step.
 */
package com.cyvirel.quick.ui.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirel.quick.ui.utils.ViewInjectionUtils;

/**
 * Binds its own @BindView fields (subclasses) on construction and caches the views it looks up.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id. An id with no view stores null, and the next get then searches again.
     */
    private SparseArray<View> mViews = new SparseArray<>();
    protected int mViewType;

    /**
     * Subclass fields declared with an initializer are assigned after this constructor returns, so
     * they would overwrite the views bound here.
     */
    public ViewHolder(View itemView, int viewType) {
        super(itemView);
        mViewType = viewType;
        ViewInjectionUtils.bind(this, itemView);
    }

    /**
     * Inflated with no parent, so the root's layout_ attributes in the XML are not applied.
     */
    public ViewHolder(Context context, @LayoutRes int layoutId, int viewType) {
        this(LayoutInflater.from(context).inflate(layoutId, null), viewType);
    }

    /**
     * The item view.
     */
    public View getView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int id) {
        // Example: the first getView(R.id.title) calls findViewById and stores the result; a
        // second call returns the stored view.
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is unchecked, so asking for the wrong view type throws a ClassCastException at
        // the caller's assignment.
        return (T) view;
    }

    public ViewHolder setText(@IdRes int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public ViewHolder setVisible(@IdRes int id, boolean visible) {
        // false means GONE, not INVISIBLE, so the hidden view takes no space.
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setImageResource(@IdRes int id, int resId) {
        ImageView view = getView(id);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundColor(@IdRes int id, int color) {
        getView(id).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setTextColor(@IdRes int id, int color) {
        TextView view = getView(id);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setOnClickListener(@IdRes int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnLongClickListener(@IdRes int id, View.OnLongClickListener listener) {
        getView(id).setOnLongClickListener(listener);
        return this;
    }

    public ViewHolder setTag(@IdRes int id, Object tag) {
        getView(id).setTag(tag);
        return this;
    }
}
