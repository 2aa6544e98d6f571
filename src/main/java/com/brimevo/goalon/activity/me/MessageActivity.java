/*
 * Shows the user's messages in a paged list and lets the user answer the ones that need
 * confirmation. Pages come from Api.getUserMessage through requestUserMessage. updateUserMessage
 * appends each page to mMessageItems, switches between the empty tip and the list, and advances or
 * resets mPageIndex; the load-more listener then requests the next page with that index. A yes or
 * no tap on a row goes through handleMessageType, which picks one of three confirm requests; an
 * accepted class application first fetches the class list and asks for a class. Every confirm
 * request ends in handleMessageConfirmRequest, which marks the message done so its row hides the
 * buttons.
 */
package com.brimevo.goalon.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.me.model.ClassListResponse;
import com.brimevo.goalon.activity.me.model.UserMessage;
import com.brimevo.goalon.dialog.CommonListDialog;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.EmptyResponse;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.widget.loadmore.LoadMoreContainer;
import com.brimevo.goalon.widget.loadmore.LoadMoreEventListener;
import com.brimevo.goalon.widget.loadmore.LoadMoreRecyclerViewContainer;
import com.brimevo.goalon.widget.recyclerview.decoration.LLMDivider;
import com.cyvirel.quick.ui.adapter.BaseAdapter;
import com.cyvirel.quick.ui.adapter.LayoutItem;
import com.cyvirel.quick.ui.adapter.SingleAdapter;
import com.cyvirel.quick.ui.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * @description: 用户消息处理
 */
public class MessageActivity extends BaseActivity {
  @BindView(R.id.tool_bar) Toolbar mToolbar;
  @BindView(R.id.load_more_container) LoadMoreRecyclerViewContainer mLoadMoreContainer;
  @BindView(R.id.empty_tip_view) View mEmptyTipView;
  @BindView(R.id.message_rv) RecyclerView mMessageRv;

  /**
   * Rows shown by mAdapter; updateUserMessage appends each fetched page here and clears the list
   * only when the server reports a total of zero.
   */
  private List<UserMessage.MessageItem> mMessageItems = new ArrayList<>();
  private SingleAdapter<UserMessage.MessageItem> mAdapter;
  /**
   * One progress dialog, shared by the subscriber of every request made from this screen.
   */
  private SimpleLoadDialog mLoadDialog = new SimpleLoadDialog(this, true);
  /**
   * Page number the next list request asks for; it starts at 1, grows by one after each page that
   * leaves rows still unloaded, and returns to 1 once the list is complete.
   */
  private int mPageIndex = 1;

  public static void start(Activity act) {
    Intent starter = new Intent(act, MessageActivity.class);
    act.startActivity(starter);
  }

  @Override
  protected void initData(Intent intent) {
    super.initData(intent);

    // The first page is requested here, while mPageIndex is still 1.
    requestUserMessage(mPageIndex);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_message;
  }

  @Override
  protected void initView(View layoutView, Bundle savedInstanceState) {
    super.initView(layoutView, savedInstanceState);
    immersiveByPadding(false, mToolbar);
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    mMessageRv.setLayoutManager(layoutManager);
    LLMDivider divider = new LLMDivider(this, LinearLayoutManager.VERTICAL);
    // No divider is drawn after the final row.
    divider.setEnableLastItemDivider(false);
    divider.setDivider(getResources().getDrawable(R.drawable.shape_message_item_divider));
    mMessageRv.addItemDecoration(divider);

    mAdapter = new SingleAdapter<>(this, mMessageItems)
        .append(new MessageLayoutItem());
    mMessageRv.setAdapter(mAdapter.getRecyclerAdapter());

    // The load-more container gets the default footer, the listener that fetches the next page,
    // and the same adapter as the RecyclerView.
    mLoadMoreContainer.useDefaultDecorateFooterView();
    mLoadMoreContainer.setEventListener(createLoadMoreEventListener());
    mLoadMoreContainer.setAdapter(mAdapter);
  }

  private LoadMoreEventListener createLoadMoreEventListener() {
    return new LoadMoreEventListener() {
      @Override
      public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Uses the index that updateUserMessage left after the previous page, so the following
        // page is requested.
        requestUserMessage(mPageIndex);
      }
    };
  }

  /**
   * Fetches one page of messages; a result goes to updateUserMessage, while a failure only shows a
   * snackbar and leaves the list and mPageIndex as they were.
   */
  private void requestUserMessage(int pageIndex) {
    ProgressDialogSubscriber<UserMessage> subscriber = new ProgressDialogSubscriber<UserMessage>(mLoadDialog) {
      @Override
      protected void _onNext(UserMessage userMessage) {
        super._onNext(userMessage);

        updateUserMessage(userMessage);
      }

      @Override
      protected void _onError(ErrorResponse error) {
        super._onError(error);
        showRequestError(error);
      }
    };
    HttpUtil.request(Api.getUserMessage(pageIndex), subscriber, mLifecycleSubject);
  }

  private void showRequestError(ErrorResponse error) {
    showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
  }

  /**
   * Merges one page into the list and decides whether more remain by comparing the reported total
   * with the rows held. Example: with a total of 25 and 10 rows per page, the size is 10 after
   * page 1 and 20 after page 2, so mPageIndex goes to 2 and then 3; page 3 brings the size to 25,
   * which is not below the total, so paging stops and mPageIndex returns to 1.
   */
  private void updateUserMessage(UserMessage userMessage) {
    boolean canLoadMore = false;
    // A total of zero empties the list, which then shows the empty tip instead of the list.
    if (userMessage.getTotal_count() == 0) {
      mMessageItems.clear();
    } else {
      List<UserMessage.MessageItem> messageItems = userMessage.getUser_message_list();
      // A page without rows ends the paging below.
      if (messageItems == null || messageItems.isEmpty()) {
        // Making the total equal the current row count makes the later check against the total
        // fail, so canLoadMore stays false.
        userMessage.setTotal_count(mMessageItems.size());
      } else {
        mMessageItems.addAll(messageItems);
      }
    }

    // The empty tip and the list container are shown one at a time, based on all rows held after
    // the merge and not on this page alone.
    if (mMessageItems.isEmpty()) {
      mEmptyTipView.setVisibility(View.VISIBLE);
      mLoadMoreContainer.setVisibility(View.GONE);
    } else {
      mEmptyTipView.setVisibility(View.GONE);
      mLoadMoreContainer.setVisibility(View.VISIBLE);
    }

    if (userMessage.getTotal_count() > mMessageItems.size()) {
      canLoadMore = true;
    }
    if (canLoadMore) {
      mPageIndex += 1;
    } else {
      mPageIndex = 1;
    }

    // The container is told to finish the current load, with canLoadMore passed on, before the
    // adapter redraws the merged rows.
    mLoadMoreContainer.setTipsNoMore(true);
    mLoadMoreContainer.loadMoreFinish(canLoadMore);
    mAdapter.notifyDataSetChanged();
  }

  // 处理不同类型事件诉求
  private void handleMessageType(boolean accept, UserMessage.MessageItem messageItem) {
    String message_type = messageItem.getMessage_type();
    if (message_type != null) {
      switch (message_type) {
        case UserMessage.MessageItem.TYPE_APPLY_JOIN_CLASS:
          if (accept) {
            requestClassList(messageItem);
          } else {
            // 类型1的点击拒绝无classId
            requestCoachConfirmApply(messageItem, 0, false);
          }
          break;
        case UserMessage.MessageItem.TYPE_INVITE_STUDENT:
          requestStudentConfirmJoinClass(messageItem, accept);
          break;
        case UserMessage.MessageItem.TYPE_INVITE_JOIN_COACH:
          requestCoachConfirmJoinClass(messageItem, accept);
          break;
      }
    }
  }

  /**
   * Fetches the classes to offer for an accepted application; on success the selection dialog
   * opens for the same message, and on failure nothing is sent.
   */
  private void requestClassList(UserMessage.MessageItem messageItem) {
    ProgressDialogSubscriber<ClassListResponse> subscriber = new ProgressDialogSubscriber<ClassListResponse>(mLoadDialog) {
      @Override
      protected void _onNext(ClassListResponse classListResponse) {
        super._onNext(classListResponse);
        showClassSelectDialog(messageItem, classListResponse);
      }

      @Override
      protected void _onError(ErrorResponse error) {
        super._onError(error);
        showRequestError(error);
      }
    };
    HttpUtil.request(Api.getClassList(), subscriber, mLifecycleSubject);
  }

  /**
   * Builds a single-choice list of the fetched classes, and its confirm button sends the
   * acceptance with the chosen class id. The flag given to the builder is the same string that
   * closeDialog uses to dismiss the dialog, so the two must stay equal.
   */
  private void showClassSelectDialog(UserMessage.MessageItem messageItem, ClassListResponse classListResponse) {
    List<ClassListResponse.ClassInfoItem> classInfoList = classListResponse.getClass_info_list();
    String title = getString(R.string.message_class_select_dialog_title, messageItem.getFrom_user_name());
    CommonListDialog dialog = new CommonListDialog.Builder<ClassListResponse.ClassInfoItem>()
        .flag("classSelectDialog")
        .title(title)
        .item(new ClassSelectLayoutItem(), classInfoList)
        .itemClickListener(new BaseAdapter.OnItemClickListener() {
          // Item picked last in this dialog, kept so it can be unselected when another item is
          // picked.
          private ClassListResponse.ClassInfoItem mLastSelected;

          @Override
          public void onItemClick(View view, int position) {
            ClassListResponse.ClassInfoItem item = classInfoList.get(position);
            // Tapping an item that is already selected changes nothing, so a choice can be
            // switched but not cleared.
            if (!item.isSelected()) {
              item.setSelected(true);
              if (mLastSelected != null) {
                mLastSelected.setSelected(false);
              }
              mLastSelected = item;
            }
          }
        })
        .buttonListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ClassListResponse.ClassInfoItem selected = null;
            // The first item marked selected is used; if none is chosen, the dialog stays open and
            // no request is made.
            for (ClassListResponse.ClassInfoItem item : classInfoList) {
              if (item.isSelected()) {
                selected = item;
                break;
              }
            }
            if (selected != null) {
              closeDialog("classSelectDialog");
              requestCoachConfirmApply(messageItem, selected.getClass_id(), true);
            }
          }
        })
        .build();
    showDialog(dialog);
  }

  private void requestStudentConfirmJoinClass(final UserMessage.MessageItem messageItem, boolean accept) {
    // isAllowSync carries the state of the row's checkbox, which is shown only for this message
    // type.
    Observable<EmptyResponse> ob = Api.studentConfirmJoinClass(accept, messageItem.isAllowSync(), messageItem.getUser_message_id());
    handleMessageConfirmRequest(messageItem, ob);
  }

  private void requestCoachConfirmJoinClass(final UserMessage.MessageItem messageItem, boolean accept) {
    Observable<EmptyResponse> ob = Api.coachConfirmJoinClass(accept, messageItem.getUser_message_id());
    handleMessageConfirmRequest(messageItem, ob);
  }

  private void requestCoachConfirmApply(final UserMessage.MessageItem messageItem, int classId, boolean accept) {
    Observable<EmptyResponse> ob = Api.coachConfirmApply(accept, classId, messageItem.getUser_message_id());
    handleMessageConfirmRequest(messageItem, ob);
  }

  /**
   * Shared by all three confirm requests. On success the message object is changed in place, so
   * the redraw that follows hides its buttons; on error the message stays unchanged and its
   * buttons remain for another try.
   */
  private void handleMessageConfirmRequest(final UserMessage.MessageItem messageItem, Observable<EmptyResponse> request) {
    ProgressDialogSubscriber<EmptyResponse> subscriber = new ProgressDialogSubscriber<EmptyResponse>(mLoadDialog) {
      @Override
      protected void _onCompleted() {
        super._onCompleted();
        // 处理成功后, message_status=2改为已完成, 界面上即让其不显示
        messageItem.setMessage_status(2);
        mAdapter.notifyDataSetChanged();
      }

      @Override
      protected void _onError(ErrorResponse error) {
        super._onError(error);
        showRequestError(error);
      }
    };
    HttpUtil.request(request, subscriber, mLifecycleSubject);
  }

  /**
   * Binds one message row. It runs again for each row the RecyclerView reuses, which is why every
   * listener is set anew with the current message.
   */
  private class MessageLayoutItem implements LayoutItem<UserMessage.MessageItem, ViewHolder> {

    @Override
    public ViewHolder createViewHolder(View view, int viewType) {
      return new ViewHolder(view, viewType);
    }

    @Override
    public int getLayoutId(int viewType) {
      return R.layout.item_message;
    }

    @Override
    public void bindItemData2ViewHolder(ViewHolder viewHolder, final UserMessage.MessageItem messageItem) {
      viewHolder.setText(R.id.title_tv, messageItem.getTitle());
      viewHolder.setText(R.id.content_tv, messageItem.getContent());
      viewHolder.setText(R.id.date_tv, messageItem.getMessage_date());

      // The buttons show only while a reply is needed. Example: need_confirm 1 with status 0 shows
      // them; after a successful reply the status is 2 and they hide; need_confirm 0 never shows
      // them.
      boolean needShowConfirm = (messageItem.getNeed_confirm() == 1
          && messageItem.getMessage_status() != 2);
      Button yesBtn = viewHolder.getView(R.id.yes_btn);
      yesBtn.setVisibility(needShowConfirm ? View.VISIBLE : View.GONE);
      yesBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // true for yes
          handleMessageType(true, messageItem);
        }
      });
      Button noBtn = viewHolder.getView(R.id.no_btn);
      noBtn.setVisibility(needShowConfirm ? View.VISIBLE : View.GONE);
      noBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // false for no
          handleMessageType(false, messageItem);
        }
      });
      updateMessageBtnContent(messageItem, yesBtn, noBtn);

      CheckBox allowCb = viewHolder.getView(R.id.allow_cb);
      // The checkbox is offered only for a student invitation still awaiting a reply, the one type
      // whose request sends the allow-sync flag.
      boolean showAllowCb = needShowConfirm && UserMessage.MessageItem.TYPE_INVITE_STUDENT.equals(messageItem.getMessage_type());
      allowCb.setVisibility(showAllowCb ? View.VISIBLE : View.GONE);
      // A recycled row's listener still holds its previous message, so it is dropped first.
      allowCb.setOnCheckedChangeListener(null);
      // The box is set from the message before the new listener is attached, so this call writes
      // back into no message.
      allowCb.setChecked(messageItem.isAllowSync());
      allowCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          messageItem.setAllowSync(isChecked);
        }
      });
    }

    // 根据消息不同类型显示不同内容
    private void updateMessageBtnContent(UserMessage.MessageItem messageItem, Button yesBtn, Button noBtn) {
      String message_type = messageItem.getMessage_type();
      if (message_type != null) {
        switch (message_type) {
          case UserMessage.MessageItem.TYPE_APPLY_JOIN_CLASS:
            yesBtn.setText(R.string.message_agree);
            noBtn.setText(R.string.message_no);
            break;
          default:
            yesBtn.setText(R.string.message_accept);
            noBtn.setText(R.string.message_decline);
            break;
        }
      }
    }

    @Override
    public Class<UserMessage.MessageItem> getDataClass() {
      return null;
    }

    @Override
    public boolean isDeclareItemType(UserMessage.MessageItem messageItem) {
      return false;
    }

    @Override
    public int declareItemType() {
      return 0;
    }
  }

  private class ClassSelectLayoutItem implements LayoutItem<ClassListResponse.ClassInfoItem, ViewHolder> {

    @Override
    public ViewHolder createViewHolder(View view, int viewType) {
      return new ViewHolder(view, viewType);
    }

    @Override
    public int getLayoutId(int viewType) {
      return R.layout.item_select_class_dialog;
    }

    @Override
    public void bindItemData2ViewHolder(ViewHolder viewHolder, ClassListResponse.ClassInfoItem classInfoItem) {
      viewHolder.setText(R.id.name_tv, classInfoItem.getClass_name());
      ImageView selectIv = viewHolder.getView(R.id.select_iv);
      // The icon's selected state mirrors the item's flag, which the dialog's click listener sets
      // and clears.
      selectIv.setSelected(classInfoItem.isSelected());
    }

    @Override
    public Class<ClassListResponse.ClassInfoItem> getDataClass() {
      return null;
    }

    @Override
    public boolean isDeclareItemType(ClassListResponse.ClassInfoItem classInfoItem) {
      return false;
    }

    @Override
    public int declareItemType() {
      return 0;
    }
  }
}
