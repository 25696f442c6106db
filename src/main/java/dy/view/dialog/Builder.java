/*
 * Fluent settings holder for DefaultDialog. Each setter returns this, and the dialog reads the
 * height, title, data and both kinds of listener in its constructor and again in reBuild.
 */
package dy.view.dialog;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class Builder {

	private int resId;

	/**
	 * 高度 默认包裹
	 */
	private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

	/**
	 * 标题
	 */
	private String title = "title";

	/**
	 * Starts empty. setData may store null, which reBuild treats like an empty list, keeping the
	 * dialog's previous data.
	 */
	private List<String> data = new ArrayList<>();
	/**
	 * 回执
	 */
	private DialogBottom.DialogListener<String> listener;

	public int getHeight() {
		return height;
	}

	public Builder setHeight(int height) {
		this.height = height;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public Builder setTitle(String title) {
		this.title = title;
		return this;
	}

	public List<String> getData() {
		return data;
	}

	public Builder setData(List<String> data) {
		this.data = data;
		return this;
	}

	public DialogBottom.DialogListener<String> getListener() {
		return listener;
	}

	@Deprecated
	public Builder setListener(DialogBottom.DialogListener<String> listener) {
		this.listener = listener;
		return this;
	}

	private Builder.BuildListener buildListener;

	public Builder setBuildListener(Builder.BuildListener buildListener){
		this.buildListener = buildListener;
		return this;
	}

	public Builder.BuildListener getBuildListener(){
		return this.buildListener;
	}

	/**
	 * DefaultDialog splits an item such as "a|b" into point a and displayName b; any other item is
	 * passed whole as both.
	 */
	public interface BuildListener{
		/**
		 * point 第一个参数 本地对应值
		 * displayName 显示用的值
		 */
		void onClick(String point, String displayName, int position);
	}



}
