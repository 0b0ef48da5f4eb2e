/*
 * Links the category view and presenter: the presenter's loadWikis fetches the categories, and the
 * view's showWiki displays them.
 */
package com.quanozo.books.category;

import com.quanozo.business.bean.BookWiki;
import com.quanozo.business.mvp.EllaView;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;

import java.util.List;

public interface CategoryContract {

	interface View extends EllaView{

		//展示绘本库首页书籍列表
		void showWiki(List<BookWiki> wikis);
	}

	interface Presenter extends MvpPresenter{

		//加载绘本库首页书籍列表
		void loadWikis();
	}
}
