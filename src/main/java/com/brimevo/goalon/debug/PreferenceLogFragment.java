/*
 * Lists a set of preference entries in a RecyclerView as key and value rows and lets the user
 * edit, remove or clear them. A subclass supplies the keys through initPrefKey and the store
 * through initPrefManager; initView builds the adapter with the single LogItemLayout and loads
 * rows through displaySpf, which reads values off the main thread. Each row's EditText saves its
 * text, converted to the key's declared class, when the keyboard action fires or when focus leaves
 * with changed text, and a long click on a key removes that entry. While the keyboard is shown,
 * keyboardOnShow and the TextWatcher move the list so the cursor stays above the keyboard.
 */
package com.brimevo.goalon.debug;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.CallSuper;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.sharepreference.SpfManager;
import com.github.rubensousa.floatingtoolbar.FloatingToolbar;
import com.github.rubensousa.floatingtoolbar.FloatingToolbarMenuBuilder;
import com.cyvirel.quick.base_library.utils.android.Log;
import com.cyvirel.quick.base_library.utils.android.ToastUtils;
import com.cyvirel.quick.storage.persist.spf.PreferenceKey;
import com.cyvirel.quick.storage.persist.spf.PreferenceManager;
import com.cyvirel.quick.ui.adapter.LayoutItem;
import com.cyvirel.quick.ui.adapter.SingleAdapter;
import com.cyvirel.quick.ui.adapter.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class PreferenceLogFragment extends DebugFragment {

    /**
     * Toolbar item ids, matched in onItemClick; they only need to be distinct from each other.
     */
    private static final int item_edit = 1;
    private static final int item_delete = 2;
    private static final int item_close = 3;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.fab_btn)
    FloatingActionButton mFabBtn;

    @BindView(R.id.floatingToolbar)
    FloatingToolbar mFloatingToolbar;

    /**
     * Its data list is replaced as a whole by each displaySpf, and every bind reads isEditAble.
     */
    protected SingleAdapter<LogItemModel> mAdapter;

    /**
     * EditText that had focus when the keyboard last appeared; null while the keyboard is hidden,
     * which turns off the scroll correction in the TextWatcher.
     */
    EditText mFocusEditText;

    /**
     * Read again on every load and every delete, so a subclass may return a different set each
     * time; null or empty gives no rows from getDataSource and makes delete do nothing.
     */
    protected abstract PreferenceKey[] initPrefKey();

    protected PreferenceManager mSpfManager;

    /**
     * Starts false, so value fields are disabled until the edit item is chosen; nothing in this
     * class sets it back to false.
     */
    protected boolean isEditAble;

    protected abstract PreferenceManager initPrefManager();

    @Override
    protected int getLayoutId() {
        return R.layout.debug_fragment_preference_log;
    }

    /**
     * Overrides must call through, since this sets up mSpfManager, the adapter and the toolbar
     * before the first load.
     */
    @CallSuper
    @Override
    protected void initView(View layoutView) {
        // Must be set before displaySpf runs, because getDataSource returns null without a
        // manager.
        mSpfManager = initPrefManager();
        mAdapter = new SingleAdapter<LogItemModel>(getActivity(),null)
                .append(new LogItemLayout());
        mRecyclerView.setAdapter(mAdapter.getRecyclerAdapter());
        FloatingToolbarMenuBuilder builder = new FloatingToolbarMenuBuilder(getActivity());
        builder.addItem(item_edit, R.mipmap.ic_action_edit,"edit");
        builder.addItem(item_delete, R.mipmap.ic_action_delete, "delete");
        builder.addItem(item_close, R.mipmap.ic_action_close,"close");
        mFloatingToolbar.setMenu(builder.build());
        mFloatingToolbar.attachRecyclerView(mRecyclerView);
        mFloatingToolbar.attachFab(mFabBtn);
        mFloatingToolbar.setClickListener(new FloatingToolbar.ItemClickListener() {
            @Override
            public void onItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case item_edit:
                        // Rebinding every row applies setEnabled(isEditAble) to each value field.
                        isEditAble = true;
                        mAdapter.notifyDataSetChanged();
                        break;
                    case item_delete:
                        // clean runs on every key before a single reload; a null or empty key
                        // array skips both.
                        PreferenceKey[] prefKeys = initPrefKey();
                        if(prefKeys != null && prefKeys.length != 0){
                            for(PreferenceKey key : prefKeys){
                                mSpfManager.clean(key);
                            }
                            displaySpf();
                        }
                        break;
                    case item_close:
                        break;
                }
            }

            @Override
            public void onItemLongClick(MenuItem item) {

            }
        });
        mFabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mFloatingToolbar != null){
                    mFloatingToolbar.show();
                }
            }
        });
        displaySpf();
    }

    private void displaySpf(){
        Observable.just(1)
                .map(new Func1<Integer, List<LogItemModel>>() {
                    @Override
                    public List<LogItemModel> call(Integer integer) {
                        // initPrefKey is invoked here on the io thread, so a subclass's
                        // implementation runs off the main thread on loads.
                        return getDataSource(initPrefKey());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LogItemModel>>() {
                    @Override
                    public void call(List<LogItemModel> items) {
                        mAdapter.setDataSource(items);
                    }
                });
    }

    /**
     * Builds one model per key, in key order, with the value read through mSpfManager; returns
     * null when there is no manager or no keys, and duplicate keys give duplicate rows.
     */
    protected List<LogItemModel> getDataSource(PreferenceKey...keys){
        if(mSpfManager == null || keys == null || keys.length == 0){
            return null;
        }
        List<LogItemModel> list = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            LogItemModel item = new LogItemModel()
                    .setKey(keys[i].getKey())
                    .setValue(mSpfManager.getValue(keys[i]))
                    .setPrefKey(keys[i]);
            list.add(item);
        }
        return list;
    }

    /**
     * One instance serves every row: it creates and binds holders and is itself the listener on
     * each holder's views, finding the row's model through the view tag set during binding. Its
     * fields, such as lastPosition, are therefore shared by all rows.
     */
    class LogItemLayout implements LayoutItem<LogItemModel,ViewHolder>,
            View.OnLongClickListener,TextView.OnEditorActionListener,TextWatcher,View.OnFocusChangeListener{

        @Override
        public ViewHolder createViewHolder(View view, int i) {
            // Listeners are attached once per holder rather than on each bind, which is why the
            // current model is reached through the view tag.
            ViewHolder viewHolder = new ViewHolder(view, i);
            viewHolder.setOnLongClickListener(R.id.tv_key,LogItemLayout.this);
            EditText valueEdit = viewHolder.getView(R.id.edit_value);
            valueEdit.addTextChangedListener(this);
            valueEdit.setOnFocusChangeListener(this);
            valueEdit.setOnEditorActionListener(this);
            return viewHolder;
        }

        @Override
        public void bindItemData2ViewHolder(ViewHolder tempHolder, LogItemModel item) {
            tempHolder.setText(R.id.tv_key,item.getKey() + " : ");
            tempHolder.setText(R.id.edit_value,item.getValueStr());
            TextView tvKey = tempHolder.getView(R.id.tv_key);
            EditText editValue = tempHolder.getView(R.id.edit_value);
            // Strike-through is both set and cleared because holders are reused; without the else
            // branch a reused holder would keep the mark of a deleted row.
            if(item.isDeleted()){
                editValue.setPaintFlags(editValue.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvKey.setPaintFlags(tvKey.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                editValue.setPaintFlags(editValue.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                tvKey.setPaintFlags(tvKey.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }
            editValue.setEnabled(isEditAble);
            tvKey.setTag(item);
            editValue.setTag(item);
            // Asks the keyboard for a Done action, which is reported to onEditorAction.
            editValue.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        @Override
        public int getLayoutId(int i) {
            return R.layout.debug_log_item;
        }

        @Override
        public int declareItemType() {
            // Together with isDeclareItemType accepting every LogItemModel, this layout is used
            // for all rows.
            return 1;
        }

        @Override
        public boolean isDeclareItemType(LogItemModel logItemModel) {
            return true;
        }

        @Override
        public Class<LogItemModel> getDataClass() {
            return LogItemModel.class;
        }

        @Override
        public boolean onLongClick(View v) {
            boolean handled = false;
            LogItemModel item = (LogItemModel) v.getTag();
            if(item != null && mSpfManager != null){
                // The row is only marked deleted, not dropped, so it stays visible with
                // strike-through until the next load; when remove returns false the long click is
                // left unhandled.
                if(mSpfManager.remove(item.getPrefKey())){
                    item.setDeleted(true);
                    mAdapter.notifyDataSetChanged();
                    handled = true;
                }
            }
            return handled;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            LogItemModel item = (LogItemModel) v.getTag();
            // Only the keyboard's action (no key event) or a key-down on a tagged row is handled. The
            // method returns true in every case, so the action is always consumed.
            if((event == null || event.getAction() == KeyEvent.ACTION_DOWN) && item != null){
                if(v instanceof EditText){
                    Log.w("lintest", "edit item=%s", item.getKey());
                    EditText editText = (EditText) v;
                    String value = editText.getText().toString();
                    boolean result = false;
                    try{
                        // The text is converted to the key's declared class: with Integer, "12" is
                        // stored as 12, while "abc" throws NumberFormatException and ends as
                        // failure. Boolean.parseBoolean never throws, so "yes" is saved as false.
                        // HashSet and any other class leave result false. Writes go through
                        // SpfManager.getInstance(), while reads and removes use mSpfManager.
                        Class clazz = item.getPrefKey().getClazz();
                        if(clazz == String.class){
                            result = SpfManager.getInstance().setValue(item.getPrefKey(), value);
                        }else if(clazz == Boolean.class){
                            result = SpfManager.getInstance().setValue(item.getPrefKey(), Boolean.parseBoolean(value));
                        }else if(clazz == Integer.class){
                            result = SpfManager.getInstance().setValue(item.getPrefKey(), Integer.parseInt(value));
                        }else if(clazz == Long.class){
                            result = SpfManager.getInstance().setValue(item.getPrefKey(), Long.parseLong(value));
                        }else if(clazz == Float.class){
                            result = SpfManager.getInstance().setValue(item.getPrefKey(), Float.parseFloat(value));
                        }else if(clazz == HashSet.class){
                            result = false;
                        }
                    }catch (Exception e){
                        result = false;
                    }
                    if(result){
                        // The model keeps the text as typed, not the parsed value, so the later
                        // focus loss sees equal strings and does not write again.
                        item.setValue(value);
                        ((BaseActivity)getActivity()).shiftFocus();
                    }else{
                        ToastUtils.show("change value fail!");
                        // The cursor is clamped to the restored text: a cursor at 8 with restored
                        // text of length 5 ends at 5.
                        int pos = editText.getSelectionEnd();
                        editText.setText(item.getValueStr());
                        if(editText.getText().length() > pos){
                            editText.setSelection(pos);
                        }else{
                            editText.setSelection(editText.getText().length());
                        }
                        ((BaseActivity)getActivity()).hideKeyboard();
                    }
                }
            }
            return true;
        }

        /**
         * Bottom of the cursor's line, in layout pixels, recorded just before a change.
         */
        int lastPosition;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Only pure deletions (count > 0, after == 0) or pure insertions (count == 0, after >
            // 0) are tracked; replacements are ignored. The position is read from mFocusEditText,
            // not from the view being changed.
            if(mFocusEditText != null && (count > 0 && after == 0 || count == 0 && after > 0)){
                lastPosition = getCursorPosition(mFocusEditText).y;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(mFocusEditText != null){
                // This repeats the pure insert or delete test from beforeTextChanged, so
                // lastPosition was just recorded. If typing wraps the cursor from a line ending at
                // 40 to one ending at 80, the list scrolls by 40 to keep the cursor at the same
                // height on screen.
                if((before > 0 && count == 0 || before == 0 && count > 0)){
                    int cursorY = getCursorPosition(mFocusEditText).y;
                    int offset = cursorY - lastPosition;
                    mRecyclerView.scrollBy(0,offset);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Saves only on focus loss with text that differs from the model; the placeholder
            // shown for a null value compares equal and is not written.
            LogItemModel item = (LogItemModel) v.getTag();
            EditText editText = (EditText) v;
            String value = editText.getText().toString();
            if (item != null && !hasFocus && !value.equals(item.getValueStr())) {
                Log.w("lintest", "edit item=%s", item.getKey());
                boolean result = false;
                try{
                    // Same conversion as in onEditorAction; on failure the model's text is put
                    // back into the field.
                    Class clazz = item.getPrefKey().getClazz();
                    if(clazz == String.class){
                        result = SpfManager.getInstance().setValue(item.getPrefKey(), value);
                    }else if(clazz == Boolean.class){
                        result = SpfManager.getInstance().setValue(item.getPrefKey(), Boolean.parseBoolean(value));
                    }else if(clazz == Integer.class){
                        result = SpfManager.getInstance().setValue(item.getPrefKey(), Integer.parseInt(value));
                    }else if(clazz == Long.class){
                        result = SpfManager.getInstance().setValue(item.getPrefKey(), Long.parseLong(value));
                    }else if(clazz == Float.class){
                        result = SpfManager.getInstance().setValue(item.getPrefKey(), Float.parseFloat(value));
                    }else if(clazz == HashSet.class){
                        result = false;
                    }
                }catch (Exception e){
                    result = false;
                }
                if(result){
                    ToastUtils.show(item.getKey() + " change value success!");
                    item.setValue(value);
                }else{
                    ToastUtils.show(item.getKey() + " change value fail!");
                    editText.setText(item.getValueStr());
                }
            }
        }

    }


    /**
     * Row model: the display key, the last known value as an Object (a String after a successful
     * edit), a deleted mark set by a long click, and the PreferenceKey used for writes and
     * removes.
     */
    class LogItemModel implements Serializable{
        String mKey;

        Object mValue;

        boolean isDeleted;

        PreferenceKey mPrefKey;

        public PreferenceKey getPrefKey() {
            return mPrefKey;
        }

        public LogItemModel setPrefKey(PreferenceKey prefKey) {
            mPrefKey = prefKey;
            return this;
        }

        public Object getValue() {
            return mValue;
        }

        public String getValueStr(){
            // A null value shows a fixed placeholder text, which then also becomes the field's
            // content.
            return mValue == null? new String("value is Empty!"):mValue.toString();
        }

        public LogItemModel setValue(Object value) {
            mValue = value;
            return this;
        }

        public boolean isDeleted() {
            return isDeleted;
        }

        public void setDeleted(boolean deleted) {
            isDeleted = deleted;
        }

        public String getKey() {
            return mKey;
        }

        public LogItemModel setKey(String key) {
            mKey = key;
            return this;
        }

    }

    @Override
    public void keyboardOnShow(final int keyboardHeight, int keyboardTop, View focusView) {
        // cursorY is the cursor line's bottom on screen: the field's global visible top plus the
        // line bottom inside its layout. With keyboardTop 1200, cursorY 1300 and padding bottom
        // 10, translationY becomes 1200 - 1300 - 10 - 30 = -140, lifting the list 140 pixels.
        if(focusView != null && focusView instanceof EditText){
            Rect rect = new Rect();
            focusView.getGlobalVisibleRect(rect);
            int cursorY = rect.top + getCursorPosition((EditText) focusView).y;
            if(cursorY > keyboardTop){
                // Cancelling first stops an earlier translation from finishing over the new one.
                mRecyclerView.animate().cancel();
                mRecyclerView.animate().translationY(keyboardTop - cursorY - focusView.getPaddingBottom() - 30);
            }
            // Stored even when no lift was needed, which enables the TextWatcher's scroll
            // correction.
            mFocusEditText = (EditText) focusView;
        }else{
            mFocusEditText = null;
        }
    }

    @Override
    public void keyboardOnDismiss() {
        super.keyboardOnDismiss();
        mFocusEditText = null;
        // Returns the list to its resting position from any lift applied in keyboardOnShow.
        mRecyclerView.animate().translationY(0);
    }

    /**
     * Uses the selection start: x is its horizontal offset and y the bottom of its line, both
     * relative to the text layout rather than the screen.
     */
    public Point getCursorPosition(EditText editText) {
        int pos = editText.getSelectionStart();
        Layout layout = editText.getLayout();
        int line = layout.getLineForOffset(pos);
        int bottom = layout.getLineBottom(line);
        float x = layout.getPrimaryHorizontal(pos);
        return new Point((int) x, bottom );
    }

}
