/*
 * A bottom popup listing watermark styles in a ListView. The list is read from WatermarkUtil once,
 * on the first show. Each row draws its bean's text, size, colour and font, with a gold background
 * where markSwitch is set. Taps pass the row's position to the listener. refresh redraws the rows
 * from the same beans, so changes made to those beans appear after refresh.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.adapter.BaseListAdapter;
import app.util.FontUtil;
import app.util.WatermarkUtil;

import com.lm.lastroll.an.R;
import com.lm.lastroll.an.entity.WatermarkBean;

/**
 * The watermark styles and "off", as WatermarkUtil lists them; the chosen one is marked.
 */
public class WatermarkPopupWindow extends PopupWindow {

    public OnWatermarkSelectListener mListener;
    public BaseListAdapter<WatermarkBean> mAdapter;

    public interface OnWatermarkSelectListener {
        void onSelect(int position);
    }

    public WatermarkPopupWindow(OnWatermarkSelectListener listener) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mListener = listener;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void show(Activity activity, View anchor) {
        // Built on the first show only; refresh uses mAdapter, so calling refresh before show
        // throws a NullPointerException.
        if (getContentView() == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.popup_watermark, null);
            ListView listView = view.findViewById(R.id.listView);
            mAdapter = new BaseListAdapter<WatermarkBean>() {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Rows are reused, so every field below is set on each bind, including
                    // clearing the background with 0.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(activity).inflate(R.layout.item_watermark, parent, false);
                    }
                    WatermarkBean bean = getItem(position);
                    TextView nameTV = convertView.findViewById(R.id.tv_name);
                    nameTV.setText(bean.text);
                    nameTV.setTextSize(bean.textSize);
                    nameTV.setTextColor(ContextCompat.getColor(activity, bean.color));
                    // textType 0 uses the LCD font and 1 the LED font; any other value applies
                    // neither.
                    if (bean.textType == 0) {
                        FontUtil.applyLcdFont(nameTV);
                    } else if (bean.textType == 1) {
                        FontUtil.applyLedFont(nameTV);
                    }
                    convertView.setBackgroundResource(bean.markSwitch ? R.drawable.shape_radius_10_gold_bg : 0);
                    // The listener is rebound with this position on each bind, because a reused
                    // row would otherwise report its old position.
                    convertView.setOnClickListener(v -> mListener.onSelect(position));
                    return convertView;
                }
            };
            // replaceAll loads the beans into the adapter, and getView reads them back through
            // getItem.
            mAdapter.replaceAll(WatermarkUtil.getWatermarks());
            listView.setAdapter(mAdapter);
            setContentView(view);
        }
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void refresh() {
        mAdapter.notifyDataSetChanged();
    }
}
