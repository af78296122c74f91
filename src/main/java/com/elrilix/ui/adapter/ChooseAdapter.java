/*
 * Shows a list of ChooseVO entries in one of three modes set by setDatas, and each mode draws its
 * rows differently. getView inflates item_chooose_width for mode CUT and item_chooose for the
 * other modes. It stores a matching holder in the view's tag, and the holder's reset fills the row
 * from the entry at that position. getItemViewType splits rows into the same two kinds, so a
 * recycled view always carries the holder type that getView casts to. A row's selection shows as a
 * visible bottom line or, in CUT, as a background drawable.
 */
package com.elrilix.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrilix.R;
import com.elrilix.entity.ChooseVO;
import com.elrilix.tool.DisplayUtil;
import com.elrilix.ui.acitivity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists ChooseVO entries in one of MainActivity's three modes: PAPER colour, FRAME and CUT (paper
 * width). The mode decides both the layout and the fields shown.
 */
public class ChooseAdapter extends BaseAdapter {

	/**
	 * Starts as an empty list and is replaced as a whole by setDatas; getCount also treats null as
	 * empty.
	 */
	private List<ChooseVO> datas;
	private int mode;
	private Context context;
	/**
	 * PAPER_WIDTH and PAPER serve as the two view type ids returned by getItemViewType, and
	 * MODE_COUNT as the number of types.
	 */
	private static int PAPER_WIDTH = 0;
	private static int PAPER = 1;
	private static int FRAME = 2;
	private static int MODE_COUNT = 2;
	
	private int checkColor = 0xb4ffffff;
	
	
	public ChooseAdapter(Context context){
		this.context = context;
		datas = new ArrayList<ChooseVO>();
	}

	@Override
	public int getCount() {
		return datas != null && !datas.isEmpty() ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Exactly one of the two holders is filled on each call, chosen by mode.
		Holder holder =null;
		WidthHolder widthHolder =null;
		// CUT: 边框宽度模式
		if (convertView == null) {
			// Mode CUT uses its own layout and WidthHolder. getItemViewType keeps the two kinds
			// apart, so a recycled view's tag matches the cast below.
			if (mode == MainActivity.CUT) {
				widthHolder = new WidthHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_chooose_width, null);
				widthHolder.bindView(convertView);
				convertView.setTag(widthHolder);
			} else {
				holder = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_chooose, null);
				holder.bindView(convertView);
				convertView.setTag(holder);
			}
		} else {
			if (mode == MainActivity.CUT) {
				widthHolder = (WidthHolder) convertView.getTag();
			} else {
				holder = (Holder) convertView.getTag();
			}
		}
		if (mode == MainActivity.CUT) {
			widthHolder.reset(position);
		} else {
			holder.reset(position);
		}
		return convertView;
	}

	/**
	 * Replaces the list and mode without calling notifyDataSetChanged, so the caller has to
	 * trigger the refresh.
	 */
	public void setDatas(List<ChooseVO> datas, int mode) {
		this.datas = datas;
		this.mode = mode;
	}
	
	class WidthHolder{
		public TextView tv_width;

		public void reset(int position) {
			ChooseVO chooseVO = datas.get(position);
			tv_width.setText(chooseVO.getWidth() + "");
			// The background is set in both branches because a recycled view may still carry the
			// highlight of an earlier row.
			if (chooseVO.isPaparWidthIsChoose()) {
				tv_width.setBackgroundResource(R.drawable.pic_select);
			} else {
				tv_width.setBackground(null);
			}
		}

		public void bindView(View convertView) {
			tv_width = convertView.findViewById(R.id.tv_width);
		}
	}
	
	class Holder{
		public ImageView iv_icon;
		public TextView tv_name;
		public TextView tv_bottom_line;
		
		public void reset(int position){
			ChooseVO chooseVO = datas.get(position);
			// Visibility is set in every branch because the view may be recycled from a row shown
			// in another state.
			if (mode == MainActivity.FRAME) {
				//边框，显示选中效果
				if(chooseVO.isFrameIsChoose()){
					tv_bottom_line.setVisibility(View.VISIBLE);
				}else{
					tv_bottom_line.setVisibility(View.INVISIBLE);
				}
				iv_icon.setVisibility(View.VISIBLE);
				iv_icon.setImageResource(chooseVO.getPicRes());
				tv_name.setText(chooseVO.getName());
			} else if (mode == MainActivity.PAPER) {
				// 底色
				int color = chooseVO.getPaperColorInt();
				// Builds a fresh solid square on each bind. If dip2px(60) returns 180, the array
				// holds 180*180 = 32400 pixels, all set to the entry's colour.
				int [] colors = new int[DisplayUtil.dip2px(60.0F)*DisplayUtil.dip2px(60.0F)];
				if (chooseVO.isPaperIsChoose()) {
					tv_bottom_line.setVisibility(View.VISIBLE);
				} else {
					tv_bottom_line.setVisibility(View.INVISIBLE);
				}
				for (int i = 0 ; i < colors.length ; i++) {
					colors[i] = color;
				}
				Bitmap bitmap = Bitmap.createBitmap(colors, DisplayUtil.dip2px(60.0F), DisplayUtil.dip2px(60.0F), Bitmap.Config.ARGB_8888);
				iv_icon.setVisibility(View.VISIBLE);
				iv_icon.setImageBitmap(bitmap);
				tv_name.setText(chooseVO.getName());
			} else if (mode == MainActivity.CUT) {
				// 边框宽度
				tv_name.setText(chooseVO.getWidth() + "");
				iv_icon.setVisibility(View.GONE);
				if (chooseVO.isPaparWidthIsChoose()) {
					tv_bottom_line.setVisibility(View.VISIBLE);
				} else {
					tv_bottom_line.setVisibility(View.INVISIBLE);
				}
			}
		}
		
		public void bindView(View convertView){
			iv_icon = convertView.findViewById(R.id.iv_icon);
			tv_name = convertView.findViewById(R.id.tv_name);
			tv_bottom_line = convertView.findViewById(R.id.tv_bottom_line);
		}
	}

    /**
     * Returns 0 for mode CUT and 1 otherwise. Both stay below getViewTypeCount's 2, as
     * BaseAdapter requires.
     */
    @Override
    public int getItemViewType(int position) {
        if(mode == MainActivity.CUT){
            return PAPER_WIDTH;
        } 
        return PAPER;
    }

    @Override
    public int getViewTypeCount() {
        // Two, matching the two layouts; ListView reads this once when the adapter is set.
        return MODE_COUNT;
    }
}
