/*
 * Lets the user dress a picture with a frame, a paper colour and a paper width, then save the
 * result. getData fills three fixed option lists once, and a single shared ChooseAdapter shows
 * whichever list the static mode selects in a horizontal strip. A tap applies that list's entry to
 * FrameImageView and moves the list's one "chosen" flag to it. Submit writes FrameImageView's
 * final bitmap to a PNG, registers it with the gallery and opens DoneActivity. A crop result from
 * CutPicActivity replaces DataConstants.picUri and redraws it with the chosen frame.
 */
package com.elrilix.ui.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilix.BaseActivity;
import com.elrilix.R;
import com.elrilix.cache.CacheFileUtils;
import com.elrilix.cache.DataConstants;
import com.elrilix.entity.ChooseVO;
import com.elrilix.tool.BitmapUtil;
import com.elrilix.tool.MD5Utils;
import com.elrilix.ui.adapter.ChooseAdapter;
import com.elrilix.ui.widget.FrameImageView;
import com.elrilix.ui.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	public HorizontalListView hlv_list;
	public TextView submit;
	public ImageView iv_paper, iv_frame, iv_cut;// 选纸 框 裁剪
	public RelativeLayout rl_title_bar;
	public ImageButton ib_back_button;
	/**
	 * They start at -1 in each new instance, so the first tap in each mode always applies.
	 */
	private int framePosition = -1, paperPosition = -1, paperWidthPosition = -1;// 每次选择后如果就是那个就不需要刷新
	/**
	 * Bundle key under which submit passes the saved PNG's full path to DoneActivity.
	 */
	public static String FIEL_URI_FLAG = "mFileUri";

	/**
	 * Mode values passed to switchMode and ChooseAdapter.setDatas, and compared with the static
	 * mode in the item click listener.
	 */
	public static final int PAPER = 1001;
	public static final int FRAME = 1002;
	public static final int CUT = 1003;
	/**
	 * Static and shared by every instance; the item click listener reads it to decide which
	 * list a tapped position indexes into.
	 */
	public static int mode;// 选择的模式 纸 框 裁剪

	/**
	 * All three lists are filled by getData. In each list the click handler keeps exactly one
	 * entry flagged as chosen by clearing every flag before setting the tapped one.
	 */
	private List<ChooseVO> frameResources;
	private List<ChooseVO> paperResources;
	private List<ChooseVO> paperWidths;
	/**
	 * Created lazily by switchMode and reused for all three lists; only the data and mode tag it
	 * holds change.
	 */
	ChooseAdapter adapter;

	/**
	 * Request code for CutPicActivity, matched in onActivityResult.
	 */
	public final static int RETURN_CROP_PIC = 2001;

	public FrameImageView fiv_frame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// initView must run first: its getData call fills frameResources, and without it
		// initData's get(0) would fail.
		initView();
		initData();
	}

	private void initView() {
		fiv_frame = findViewById(R.id.fiv_frame);
		iv_paper = findViewById(R.id.iv_paper);
		iv_frame = findViewById(R.id.iv_frame);
		iv_cut = findViewById(R.id.iv_cut);
		rl_title_bar = findViewById(R.id.rl_title_bar);
		ib_back_button = findViewById(R.id.ib_back_button);
		submit = findViewById(R.id.submit);

		hlv_list = findViewById(R.id.hlv_list);
		// The data has to exist before switchMode hands a list to the adapter, and switchMode
		// creates the adapter that setAdapter then attaches.
		getData();
		switchMode(FRAME);
		hlv_list.setAdapter(adapter);
		hlv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mode == FRAME) {
					// Tapping the entry already applied in this mode skips the redraw. Since
					// framePosition starts at -1 while getData flags index 0, a first tap on index
					// 0 still redraws and re-sets that flag.
					if (framePosition != position) {
						framePosition = position;
						for (ChooseVO temp : frameResources) {
							temp.setFrameIsChoose(false);
						}

						ChooseVO choose = frameResources.get(position);

						// A frame is drawn from two resources, the frame and its bottom piece,
						// both taken from the same entry.
						fiv_frame.updateFrame(choose.getFrameResource(), choose.getFrameBottomResource());
						choose.setFrameIsChoose(true);
					}
				} else if (mode == PAPER) {
					if (paperPosition != position) {
						paperPosition = position;
						for (ChooseVO temp : paperResources) {
							temp.setPaperIsChoose(false);
						}

						ChooseVO choose = paperResources.get(position);
						fiv_frame.updatePaper(choose.getPaperColorInt());
						choose.setPaperIsChoose(true);
					}
				} else if (mode == CUT) {
					if (paperWidthPosition != position) {
						paperWidthPosition = position;
						for (ChooseVO temp : paperWidths) {
							temp.setPaparWidthIsChoose(false);
						}
						ChooseVO choose = paperWidths.get(position);
						fiv_frame.updatePaperWidth(choose.getWidth());
						choose.setPaparWidthIsChoose(true);
					}
				}
				// The refresh runs even when the tap changed nothing, so the list always reflects
				// the current flags.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});
		iv_frame.setOnClickListener(this);
		iv_paper.setOnClickListener(this);
		iv_cut.setOnClickListener(this);
		submit.setOnClickListener(this);
		ib_back_button.setOnClickListener(this);
	}
	
	/**
	 * Sets the static mode first so that later taps index the right list, then points the shared
	 * adapter at that list. A flag outside the three cases changes mode but leaves the adapter on
	 * its previous list.
	 */
	private void switchMode(int flag) {
		mode = flag;
		if (adapter == null) {
			adapter = new ChooseAdapter(this);
		}
		switch (flag) {
		case PAPER:
			adapter.setDatas(paperResources, PAPER);
			adapter.notifyDataSetChanged();
			break;
		case FRAME:
			adapter.setDatas(frameResources, FRAME);
			adapter.notifyDataSetChanged();
			break;
		case CUT:
			adapter.setDatas(paperWidths, CUT);
			adapter.notifyDataSetChanged();
			break;
		}
	}
	
	public void startCutPic(){
		// With no picture URI set (null or empty), the crop screen is not opened at all.
		if(!TextUtils.isEmpty(DataConstants.picUri)){
			Intent intent=new Intent();
			intent.setClass(this, CutPicActivity.class);
			intent.putExtra("picUrl", DataConstants.picUri);
			startActivityForResult(intent, RETURN_CROP_PIC);
		}
	}

	/**
	 * The cropped picture comes back from CutPicActivity and is framed with the chosen frame.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without an Intent leave the current picture untouched.
		if (requestCode == RETURN_CROP_PIC && resultCode == RESULT_OK && data != null) {
			DataConstants.picUri = data.getStringExtra(CutPicActivity.PIC_URL);
			// Only entries flagged as chosen redraw. With the single-flag rule that is one redraw,
			// using the frame last tapped, or entry 0 if none was tapped.
			for (ChooseVO frame : frameResources) {
				if (frame.isFrameIsChoose()) {
					fiv_frame.setmPic(DataConstants.picUri, frame.getFrameResource(), frame.getFrameBottomResource());
				}
			}
		}
	}

	private void initData() {
		// Draws the starting picture with frame entry 0, which matches the entry getData flags as
		// chosen.
		fiv_frame.setmPic(DataConstants.picUri, frameResources.get(0).getFrameResource(), frameResources.get(0).getFrameBottomResource());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back_button:
			onBackPressed();
			break;
		case R.id.submit:
			// The file name is the MD5 of the current millisecond time plus ".png", so each save
			// in a different millisecond gets a new name.
			String tempPath = MD5Utils.md5(String.valueOf(System.currentTimeMillis()))+".png";
			// getSDImagePath turns the bare name into a full path. The final bitmap is written
			// there, while galleryAddPic receives only the bare name.
			String uri=CacheFileUtils.getSDImagePath(tempPath);
			CacheFileUtils.saveBitmapToSdcard(uri, fiv_frame.getmFinalPic());
			BitmapUtil.galleryAddPic(this, tempPath);
			Bundle bundle=new Bundle();
			bundle.putString(FIEL_URI_FLAG, uri);
			turnToNextActivity(DoneActivity.class, bundle);
			break;
		case R.id.iv_frame:
			// Each mode button swaps its own icon to the "_select" drawable, resets the other two
			// to their plain ones, and then switches the list.
			iv_frame.setImageResource(R.drawable.i_frame_select);
			iv_paper.setImageResource(R.drawable.i_paper);
			iv_cut.setImageResource(R.drawable.i_distance);
			switchMode(FRAME);
			break;
		case R.id.iv_paper:
			iv_frame.setImageResource(R.drawable.i_frame);
			iv_paper.setImageResource(R.drawable.i_paper_select);
			iv_cut.setImageResource(R.drawable.i_distance);
			switchMode(PAPER);
			break;
		case R.id.iv_cut:
			iv_frame.setImageResource(R.drawable.i_frame);
			iv_paper.setImageResource(R.drawable.i_paper);
			iv_cut.setImageResource(R.drawable.i_distance_select);
			switchMode(CUT);
			break;
		default:
			break;
		}
	}

	private void getData() {
		// The three lists are created together the first time; the adds below run on every call,
		// and initView makes the only call.
		if (frameResources == null) {
			frameResources = new ArrayList<ChooseVO>();
			paperResources = new ArrayList<ChooseVO>();
			paperWidths = new ArrayList<ChooseVO>();
		}
		// Thirty-two frame entries. Each carries a thumbnail, a label and the two resources that
		// updateFrame and setmPic draw.
		frameResources.add(new ChooseVO(R.drawable.blackraven_a, "Black\nRaven", R.drawable.blackraven_b, R.drawable.blackraven_c));
		frameResources.add(new ChooseVO(R.drawable.raminoiiwhite_a, "Ramino\nWhite", R.drawable.raminoiiwhite_b, R.drawable.raminoiiwhite_c));
		frameResources.add(new ChooseVO(R.drawable.chelseablack_a, "Chelsea\nBlack", R.drawable.chelseablack_b, R.drawable.chelseablack_c));
		frameResources.add(new ChooseVO(R.drawable.confetticarbon_a, "Confetti\nCarbon", R.drawable.confetticarbon_b, R.drawable.confetticarbon_c));
		frameResources.add(new ChooseVO(R.drawable.confettilime_a, "Confetti\nLime", R.drawable.confettilime_b, R.drawable.confettilime_c));
		frameResources.add(new ChooseVO(R.drawable.confettisky_a, "Confetti\nSky", R.drawable.confettisky_b, R.drawable.confettisky_c));
		frameResources.add(new ChooseVO(R.drawable.farmhousegray_a, "Farmhouse\nGray", R.drawable.farmhousegray_b, R.drawable.farmhousegray_c));
		frameResources.add(new ChooseVO(R.drawable.lancastergraywide_a, "Lancaster\nWide", R.drawable.lancastergraywide_b, R.drawable.lancastergraywide_c));
		frameResources.add(new ChooseVO(R.drawable.lancastergray_a, "Lancaster\nGray", R.drawable.lancastergray_b, R.drawable.lancastergray_c));
		frameResources.add(new ChooseVO(R.drawable.arberbrown_a, "Arber Brown", R.drawable.arberbrown_b, R.drawable.arberbrown_c));
		frameResources.add(new ChooseVO(R.drawable.farmhousebrown_a, "Farmhouse\nBrown", R.drawable.farmhousebrown_b, R.drawable.farmhousebrown_c));
		frameResources.add(new ChooseVO(R.drawable.louisville_a, "Louisville", R.drawable.louisville_b, R.drawable.louisville_c));
		frameResources.add(new ChooseVO(R.drawable.sedonawalnut_a, "Sedona\nWalnut", R.drawable.sedonawalnut_b, R.drawable.sedonawalnut_c));
		frameResources.add(new ChooseVO(R.drawable.viennawalnut_a, "Vienna\nWalnut", R.drawable.viennawalnut_b, R.drawable.viennawalnut_c));
		frameResources.add(new ChooseVO(R.drawable.highlandblackwide_a, "Highland\nBlackWide", R.drawable.highlandblackwide_b, R.drawable.highlandblackwide_c));
		frameResources.add(new ChooseVO(R.drawable.allegrobronze_a, "Allegro\nBronze", R.drawable.allegrobronze_b, R.drawable.allegrobronze_c));
		frameResources.add(new ChooseVO(R.drawable.restorationbrown_a, "Restoration\nBrown", R.drawable.restorationbrown_b, R.drawable.restorationbrown_c));
		frameResources.add(new ChooseVO(R.drawable.restorationgray_a, "Restoration\nGray", R.drawable.restorationgray_b, R.drawable.restorationgray_c));
		frameResources.add(new ChooseVO(R.drawable.coventryblack_a, "Coventry\nBlack", R.drawable.coventryblack_b, R.drawable.coventryblack_c));
		frameResources.add(new ChooseVO(R.drawable.georgetownblack_a, "Georgetown\nBlack", R.drawable.georgetownblack_b, R.drawable.georgetownblack_c));
		frameResources.add(new ChooseVO(R.drawable.diplomatwalnutthin_a, "Diplomat\nWalnut", R.drawable.diplomatwalnutthin_b, R.drawable.diplomatwalnutthin_c));
		frameResources.add(new ChooseVO(R.drawable.lamodeblack_a, "La Mode\nBlack", R.drawable.lamodeblack_b, R.drawable.lamodeblack_c));
		frameResources.add(new ChooseVO(R.drawable.sohothinespresso_a, "Soho\nEspresso", R.drawable.sohothinespresso_b, R.drawable.sohothinespresso_c));
		frameResources.add(new ChooseVO(R.drawable.urbanethin_a, "Urbane Thin", R.drawable.urbanethin_b, R.drawable.urbanethin_c));
		frameResources.add(new ChooseVO(R.drawable.eastmansilverthinflat_a, "Eastman\nSilverFlat", R.drawable.eastmansilverthinflat_b, R.drawable.eastmansilverthinflat_c));
		frameResources.add(new ChooseVO(R.drawable.rhapsody_a, "Rhapsody", R.drawable.rhapsody_b, R.drawable.rhapsody_c));
		frameResources.add(new ChooseVO(R.drawable.messinabronze_a, "Messina\nBronze", R.drawable.messinabronze_b, R.drawable.messinabronze_c));
		frameResources.add(new ChooseVO(R.drawable.urbane_a, "Urbane", R.drawable.urbane_b, R.drawable.urbane_c));
		frameResources.add(new ChooseVO(R.drawable.ruvosilver_a, "Ruvo Silver", R.drawable.ruvosilver_b, R.drawable.ruvosilver_c));
		frameResources.add(new ChooseVO(R.drawable.praguesilver_a, "Prague\nSilver", R.drawable.praguesilver_b, R.drawable.praguesilver_c));
		frameResources.add(new ChooseVO(R.drawable.hamptonblack_a, "Hampton\nBlack", R.drawable.hamptonblack_b, R.drawable.hamptonblack_c));
		frameResources.add(new ChooseVO(R.drawable.parmachampagne_a, "Parma\nChampagne", R.drawable.parmachampagne_b, R.drawable.parmachampagne_c));

		// Pre-flags the first frame so the list highlights the frame that initData draws.
		frameResources.get(0).setFrameIsChoose(true);

		// Twenty-one paper entries. The last argument is an opaque ARGB colour (alpha 0xff) that
		// updatePaper receives through getPaperColorInt.
		paperResources.add(new ChooseVO(R.drawable.k_00, "a", 0xfff1f1f1));
		paperResources.add(new ChooseVO(R.drawable.k_01, "b", 0xfff6f1ee));
		paperResources.add(new ChooseVO(R.drawable.k_02, "c", 0xfff4efe9));
		paperResources.add(new ChooseVO(R.drawable.k_03, "d", 0xfff1ece6));
		paperResources.add(new ChooseVO(R.drawable.k_03, "e", 0xfff5ede0));
		paperResources.add(new ChooseVO(R.drawable.k_03, "f", 0xfff4e5c4));
		paperResources.add(new ChooseVO(R.drawable.k_03, "g", 0xfff7eabe));
		paperResources.add(new ChooseVO(R.drawable.k_03, "h", 0xffe8e1cf));
		paperResources.add(new ChooseVO(R.drawable.k_03, "i", 0xffd8d7d3));
		paperResources.add(new ChooseVO(R.drawable.k_03, "j", 0xffd9d3c7));
		paperResources.add(new ChooseVO(R.drawable.k_03, "k", 0xffd4bd9b));
		paperResources.add(new ChooseVO(R.drawable.k_03, "l", 0xffffc452));
		paperResources.add(new ChooseVO(R.drawable.k_03, "m", 0xff956a48));
		paperResources.add(new ChooseVO(R.drawable.k_03, "n", 0xffbe2d28));
		paperResources.add(new ChooseVO(R.drawable.k_03, "o", 0xff626053));
		paperResources.add(new ChooseVO(R.drawable.k_03, "p", 0xff9b0909));
		paperResources.add(new ChooseVO(R.drawable.k_03, "q", 0xff34466c));
		paperResources.add(new ChooseVO(R.drawable.k_03, "r", 0xff475c3b));
		paperResources.add(new ChooseVO(R.drawable.k_03, "s", 0xff572325));
		paperResources.add(new ChooseVO(R.drawable.k_03, "t", 0xff23241e));
		paperResources.add(new ChooseVO(R.drawable.k_03, "u", 0xff10110c));
		// Only the list flag is set here; the view's starting paper colour is not changed by this
		// line.
		paperResources.get(0).setPaperIsChoose(true);

		// Widths run from 0 to 100 in steps of 25 and reach updatePaperWidth through getWidth.
		// Index 2 (50) is pre-flagged.
		paperWidths.add(new ChooseVO(0));
		paperWidths.add(new ChooseVO(25));
		paperWidths.add(new ChooseVO(50));
		paperWidths.add(new ChooseVO(75));
		paperWidths.add(new ChooseVO(100));
		paperWidths.get(2).setPaparWidthIsChoose(true);
	}

}
