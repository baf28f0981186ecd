/*
 * A full-width popup at the bottom of the screen holding two horizontal lists, films and frames,
 * plus a link to the catalogue activity. The content and both adapters are built on the first
 * show; later shows redisplay the same views. The film adapter reports picks through the listener
 * given to the constructor. notifyAdapters redraws both lists after their data changes.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ReelFilterListener;
import app.util.AppUtils;

import com.lm.lastroll.an.R;
import com.lm.lastroll.an.activity.ReelClassifyActivity;
import com.lm.lastroll.an.adapter.HomeFilterAdapter;
import com.lm.lastroll.an.adapter.HomeFrameAdapter;

/**
 * The camera's film and frame lists, with the way to the film catalogue.
 */
public class ReelFilterPopup extends PopupWindow {

    public ReelFilterListener mListener;
    public HomeFilterAdapter mFilterAdapter;
    public HomeFrameAdapter mFrameAdapter;

    public ReelFilterPopup(ReelFilterListener listener) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mListener = listener;
        // Focusable, with outside touches allowed and a transparent background, so a tap outside
        // it or back closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void show(Activity activity, View anchor) {
        // Built once; later calls go straight to showing, and the activity captured here stays in
        // use by the adapters and the catalogue link.
        if (getContentView() == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.popup_reel_filter, null);
            mFilterAdapter = new HomeFilterAdapter(activity, mListener);
            mFrameAdapter = new HomeFrameAdapter(activity);
            initList(view.findViewById(R.id.reelRecyclerView), mFilterAdapter);
            initList(view.findViewById(R.id.frameRecyclerView), mFrameAdapter);
            view.findViewById(R.id.tv_more_reel).setOnClickListener(v -> {
                // AppUtils.allowAction gates the tap; when it returns false nothing opens.
                if (AppUtils.allowAction()) {
                    activity.startActivity(new Intent(activity, ReelClassifyActivity.class));
                }
            });
            setContentView(view);
        }
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void initList(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void notifyAdapters() {
        // Both adapters are made together, so checking one tells whether the content exists;
        // before the first show this does nothing.
        if (mFilterAdapter != null) {
            mFilterAdapter.notifyDataSetChanged();
            mFrameAdapter.notifyDataSetChanged();
        }
    }
}
