/*
 * The presenter loads poster labels from a url and the posters for a given label. The view
 * receives each result as a list through its own callback.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.bean.PosterBean;
import com.selvelin.cloud.bean.PosterLabelBean;

import java.util.List;

public interface PosterContract {

    interface View {
        void showLabelInfo(List<PosterLabelBean> data);

        void showPosterInfo(List<PosterBean> posters);
    }

    interface Presenter {
        void queryTag(String url);

        void getPoster(PosterLabelBean posterLabelBean);
    }

}
