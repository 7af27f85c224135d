/*
 * Lists the log files of one directory and lets the user select, delete or share them. A plain
 * LogListAdapter fills the RecyclerView normally. Starting the action mode from the menu swaps in
 * a SelectableLogAdapter over the same directory, and ending it swaps back and clears every check.
 * Deletion runs in a FileDeleteTask that calls back onItemsRemoved, which drops the removed items
 * from the selectable adapter and refreshes both lists. A data observer on the selectable adapter
 * invalidates the live action mode so that its checked-count title stays current.
 */
package com.solmero.logger.ui.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.solmero.logger.Logger;
import com.solmero.logger.R;
import com.solmero.logger.ui.adapter.LogListAdapter;
import com.solmero.logger.ui.adapter.SelectableLogAdapter;
import com.solmero.logger.ui.adapter.item.LogFileItem;
import com.solmero.logger.util.FileDeleteTask;
import com.solmero.logger.util.LogFiles;
import com.solmero.logger.util.LogViewerIntents;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Instrumented
public class LogManageFragment extends Fragment
    implements DatePickerDialog.OnDateSetListener, SwipeRefreshLayout.OnRefreshListener,
    FileDeleteTask.DeleteListener {

  /**
   * Backs the list while no action mode is active.
   */
  private LogListAdapter logFileAdapter;
  /**
   * Backs the list while the action mode is active, and its items hold the checked flags that
   * select, delete and share read.
   */
  private SelectableLogAdapter selectableLogAdapter;

  /**
   * Cached in onPrepareOptionsMenu, and null until the menu has been prepared.
   */
  private MenuItem dateMenuItem;
  private MenuItem filterMenuItem;

  private RecyclerView recyclerView;
  private SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Set when the mode is started from the menu, so that the data observer can invalidate it and
   * refresh the count title.
   */
  private ActionMode actionMode;
  private ActionModeCallback actionModeCallback = new ActionModeCallback();

  private File logDirectory;

  /**
   * Puts the directory into the arguments under "file", so the system can rebuild the fragment
   * with the same directory. onCreate reads that key, so the fragment expects to be created
   * through this method.
   */
  public static LogManageFragment newInstance(Context ctx, File logFile) {
    Bundle args = new Bundle();
    args.putSerializable("file", logFile);
    return (LogManageFragment) Fragment.instantiate(ctx, LogManageFragment.class.getName(), args);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Lets onCreateOptionsMenu add this fragment's items to the host's options menu.
    setHasOptionsMenu(true);

    logDirectory = (File) getArguments().getSerializable("file");
    logFileAdapter = new LogListAdapter(getContext(), logDirectory);
    selectableLogAdapter = new SelectableLogAdapter(getContext(), logDirectory);
    // Full refreshes and the removals sent by onItemsRemoved both reach this observer.
    // Invalidating the mode reruns onPrepareActionMode, which rewrites the checked-count title.
    selectableLogAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override public void onChanged() {
        super.onChanged();
        invalidateActionMode();
      }

      @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        invalidateActionMode();
      }

      private void invalidateActionMode() {
        if (actionMode != null) {
          actionMode.invalidate();
        }
      }
    });
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.logger_menu_log_manage, menu);
  }

  @Override public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    dateMenuItem = menu.findItem(R.id.date);
    filterMenuItem = menu.findItem(R.id.filter);
  }

  @Override @Instrumented public boolean onOptionsItemSelected(MenuItem item) {
    VdsAgent.onOptionsItemSelected(this, item);
    int itemId = item.getItemId();
    if (R.id.action == itemId) {
      actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
    } else if (R.id.date == itemId) {
      DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), this, 2018, 4, 12);
      datePickerDialog.show();//打开对话框
      // After the dialog is shown, it is reported to VdsAgent at most once. Each isRightClass
      // check is tried in order, and the first one that matches sets tracked, so the later checks
      // are skipped.
      boolean tracked = false;
      if (VdsAgent.isRightClass("android/app/DatePickerDialog", "show", "()V",
          "android/app/TimePickerDialog")) {
        VdsAgent.showDialog((TimePickerDialog) (Object) datePickerDialog);
        tracked = true;
      }
      if (!tracked && VdsAgent.isRightClass("android/app/DatePickerDialog", "show", "()V",
          "android/app/Dialog")) {
        VdsAgent.showDialog((Dialog) datePickerDialog);
        tracked = true;
      }
      if (!tracked && VdsAgent.isRightClass("android/app/DatePickerDialog", "show", "()V",
          "android/widget/PopupMenu")) {
        VdsAgent.showPopupMenu((PopupMenu) (Object) datePickerDialog);
        tracked = true;
      }
      if (!tracked && VdsAgent.isRightClass("android/app/DatePickerDialog", "show", "()V",
          "android/widget/Toast")) {
        VdsAgent.showToast((Toast) (Object) datePickerDialog);
      }
    } else if (R.id.clearFilter == itemId) {

    } else if (R.id.record == itemId) {
      Logger.record();
    }
    // Every branch falls through to here, so the result is the superclass answer rather than
    // whether a branch ran.
    boolean handled = super.onOptionsItemSelected(item);
    VdsAgent.handleClickResult(new Boolean(handled));
    return handled;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.logger_fragment_log_manage, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerView = view.findViewById(R.id.list);
    swipeRefreshLayout = view.findViewById(R.id.swipe);
    swipeRefreshLayout.setOnRefreshListener(this);
    // Starts with the plain adapter, and ActionModeCallback swaps adapters on this same view.
    recyclerView.setAdapter(logFileAdapter);
  }

  /**
   * Both adapters are told to rebind, and the spinner is hidden 2000 ms later whether or not any
   * data changed.
   */
  @Override public void onRefresh() {
    logFileAdapter.notifyDataSetChanged();
    selectableLogAdapter.notifyDataSetChanged();
    swipeRefreshLayout.postDelayed(new Runnable() {
      @Override public void run() {
        swipeRefreshLayout.setRefreshing(false);
      }
    }, 2000);
  }

  @Override public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    // Only marks the date item as checked, and the chosen year, month and day are not kept.
    // dateMenuItem is set by then, because the dialog opens from the prepared menu.
    dateMenuItem.setChecked(true);
  }

  // 文件删除完毕的回调
  @Override public void onItemsRemoved(List<LogFileItem> filesRemoved) {
    // Indexes are taken from the list as it stands after earlier removals, which matches the order
    // in which the notifications are sent. With five items and the ones at positions 1 and 3
    // removed, the first pass records 1 and shrinks the list, so the second item now sits at 2 and
    // 2 is recorded. notifyItemRemoved(1) followed by notifyItemRemoved(2) then describes the same
    // changes.
    List<Integer> removeIndexes = new ArrayList<>();
    Collection<LogFileItem> fileList = selectableLogAdapter.getItems();
    for (LogFileItem item : filesRemoved) {
      int i = 0;
      for (LogFileItem fileItem : fileList) {
        // Matches by identity, so only the very objects handed to FileDeleteTask are found. The
        // loop breaks right after remove, so iteration never continues over the changed
        // collection.
        if (fileItem == item) {
          removeIndexes.add(i);
          fileList.remove(fileItem);
          break;
        } else {
          i++;
        }
      }
    }
    for (Integer removeIndex : removeIndexes) {
      selectableLogAdapter.notifyItemRemoved(removeIndex);
    }
    // The plain adapter gets a full refresh, since no positions are tracked for it.
    logFileAdapter.notifyDataSetChanged();
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    VdsAgent.onFragmentHiddenChanged(this,hidden);
  }

  @Override public void onPause() {
    super.onPause();
    VdsAgent.onFragmentPause(this);
  }

  @Override public void onResume() {
    super.onResume();
    VdsAgent.onFragmentResume(this);
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    VdsAgent.setFragmentUserVisibleHint(this,isVisibleToUser);
  }

  final class ActionModeCallback implements ActionMode.Callback {

    /**
     * Found in onCreateActionMode, and onPrepareActionMode writes the checked count into its
     * title.
     */
    MenuItem selectedCountItem;

    /**
     * Starting the mode swaps the list over to the selectable adapter; onDestroyActionMode swaps it back.
     */
    @Override public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
      recyclerView.setAdapter(selectableLogAdapter);

      mode.getMenuInflater().inflate(R.menu.logger_action_mode_edit, menu);

      selectedCountItem = menu.findItem(R.id.selectedFileCount);
      return true;
    }

    @Override public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      // The title is the checked count, a slash, then selectableLogAdapter.getItemCount(). With 2 checked and
      // a value of 5, it reads "2/5".
      selectedCountItem.setTitle(String.format("%d/%d", getSelectedCount(), selectableLogAdapter.getItemCount()));
      return false;
    }

    /**
     * None of the branches finishes the mode, so it stays open after select all, unselect all,
     * delete or share.
     */
    @Override public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      int itemId = item.getItemId();
      if(R.id.selectAll == itemId){
        Collection<LogFileItem> list = selectableLogAdapter.getItems();
        for(LogFileItem item1 : list){
          item1.setChecked(true);
        }
        // Rebinds the rows, and the observer's onChanged then refreshes the count title.
        selectableLogAdapter.notifyDataSetChanged();
      }else if(R.id.unselectAll == itemId){
        Collection<LogFileItem> list = selectableLogAdapter.getItems();
        for(LogFileItem item1 : list){
          item1.setChecked(false);
        }
        selectableLogAdapter.notifyDataSetChanged();
      }else if(R.id.delete == itemId){
        // Nothing happens when no item is checked. Otherwise the task reports back through this
        // fragment's onItemsRemoved.
        LogFileItem[] items = selectableLogAdapter.getCheckedItems();
        if (items.length > 0) {
          new FileDeleteTask(LogManageFragment.this).execute(items);
        }
        return false;
      }else if(R.id.share ==  itemId){
        // Each checked file becomes a content URI built with the FileProvider authority from
        // LogFiles. One file goes out through the share intent from LogViewerIntents, while two or
        // more go into a single ACTION_SEND_MULTIPLE chooser.
        LogFileItem[] itemsCopy = selectableLogAdapter.getCheckedItems();
        if (itemsCopy.length > 0) {
          if (itemsCopy.length == 1) {
            Uri fileUri = FileProvider
                .getUriForFile(getContext(), LogFiles.getFileProviderAuthority(getContext()),
                    itemsCopy[0].file);
            startActivity(LogViewerIntents.createShareIntent(getContext(), fileUri));
          } else {
            Uri[] filesUri = new Uri[itemsCopy.length];
            for (int i = 0; i < itemsCopy.length; i++) {
              filesUri[i] = FileProvider
                  .getUriForFile(getContext(), LogFiles.getFileProviderAuthority(getContext()),
                      itemsCopy[i].file);
            }
            Context context = getContext();
            ArrayList<Uri> uriList = new ArrayList<>();
            for (Uri uri : filesUri) {
              uriList.add(uri);
            }
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("application/octet-stream");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
            // The grant flags let the receiving app open the content URIs listed in EXTRA_STREAM.
            intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(Intent.createChooser(intent,
                context.getString(R.string.logger_title_send_file)));
          }
        }
      }
      return false;
    }

    @Override public final void onDestroyActionMode(ActionMode mode) {
      // Restores the plain adapter and unchecks every item, so the next action mode starts with
      // nothing selected.
      recyclerView.setAdapter(logFileAdapter);
      for (LogFileItem logFileItem : selectableLogAdapter.getItems()) {
        logFileItem.setChecked(false);
      }
      selectableLogAdapter.notifyDataSetChanged();
    }


    /**
     * Scans all items on each call, so the count follows the current checked flags without a
     * separate counter to keep in step.
     */
    int getSelectedCount(){
      int count = 0;
      for(LogFileItem logFileItem : selectableLogAdapter.getItems()){
        if(logFileItem.isChecked()){
          count++;
        }
      }
      return count;
    }
  }
}
