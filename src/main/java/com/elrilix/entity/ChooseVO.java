/*
 * Holds one editing option for a picture: an image resource, a display name, either an upper and
 * lower frame resource or a paper colour, a paper width share, and flags for which of these is
 * selected. Each constructor fills only its own subset. The rest keep Java defaults (0, false,
 * null), and width keeps its initial 50 unless the width constructor or setWidth changes it.
 */
package com.elrilix.entity;

/**
 * 作品的详细编辑处理类
 */
public class ChooseVO {
	/**
	 * 选中的一个图片类型
	 */
	private int picRes;
	/**
	 * 相片处理的名称
	 */
	private String name;
	/**
	 * 相框的上层
	 */
	private int frameResource;
	/**
	 *相框的下层
	 */
	private int frameBottomResource;
	/**
	 * 相框是否被选中
	 */
	private boolean frameIsChoose;
	/**
	 * 画纸的颜色
	 */
	private int paperColorInt;
	/**
	 * 画纸是否被选中
	 */
	private boolean paperIsChoose;
	/**
	 * 是否显示画纸的调整宽度
	 */
	private boolean paparWidthIsChoose;
	/**
	 * 画纸的宽度占比
	 */
	private int width=50;

	
	public ChooseVO() {
	
	}
	/**
	 * 画纸宽度参数
	 * @param paparWidth
	 */
	public ChooseVO(int paparWidth){
		// Replaces the default of 50 with no range check, so any int, even a negative one, is
		// stored as given.
		width = paparWidth;
	}
	
	public ChooseVO(int picRes, String name,int paperColorInt){
		// Field initializers run right after super(), so width is still 50 and every selection
		// flag is false when this constructor returns.
		super();
		this.picRes = picRes;
		this.name = name;
		this.paperColorInt = paperColorInt;
	}
	
	/**
	 * Leaves paperColorInt at 0 and all three selection flags false; only the frame pair is set.
	 */
	public ChooseVO(int picRes, String name, int frameResource,int frameBottomResource) {
		this.picRes = picRes;
		this.name = name;
		this.frameResource = frameResource;
		this.frameBottomResource = frameBottomResource;
	}
	public boolean isPaparWidthIsChoose() {
		return paparWidthIsChoose;
	}
	public void setPaparWidthIsChoose(boolean paparWidthIsChoose) {
		this.paparWidthIsChoose = paparWidthIsChoose;
	}
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getPicRes() {
		return picRes;
	}
	public void setPicRes(int picRes) {
		this.picRes = picRes;
	}
	public int getFrameResource() {
		return frameResource;
	}
	public void setFrameResource(int frameResource) {
		this.frameResource = frameResource;
	}
	public int getFrameBottomResource() {
		return frameBottomResource;
	}
	public void setFrameBottomResource(int frameBottomResource) {
		this.frameBottomResource = frameBottomResource;
	}
	public int getPaperColorInt() {
		return paperColorInt;
	}
	public void setPaperColorInt(int paperColorInt) {
		this.paperColorInt = paperColorInt;
	}
	public boolean isFrameIsChoose() {
		return frameIsChoose;
	}
	public void setFrameIsChoose(boolean frameIsChoose) {
		this.frameIsChoose = frameIsChoose;
	}
	public boolean isPaperIsChoose() {
		return paperIsChoose;
	}
	public void setPaperIsChoose(boolean paperIsChoose) {
		this.paperIsChoose = paperIsChoose;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	
}
