/*
 * Base for activities that list items fetched from a web service page by page. Once TempVoActivity
 * has built the page object, it builds DynItemParams from that object's web service data and page
 * size, loads page 0 through a WebItemLoadingDialog, and takes the total item count from the first
 * item returned. Subclasses name the parsed classes, receive the first page, and call
 * loadNextPageItems for later pages. currentPage, totalCount and loading are shared between these
 * calls and decide whether another request is made.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.util.Log;

import com.sollavan.mcd.vo.BaseDynPageItemVo;
import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.DynClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoActivity;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;
import com.sollavan.mcd2.zhsz.network.DynItemsProvider;
import com.sollavan.mcd2.zhsz.network.NextPageItemsLoader;
import com.sollavan.mcd2.zhsz.network.WebItemLoadingDialog;
import com.sollavan.mcd2.zhsz.param.DynItemParams;

public abstract class BaseDynActivity extends TempVoActivity {
    protected static final String TAG = "BaseDynActivity";
    WebItemLoadingDialog mDialog;
    DynItemParams params;
    /**
     * Index of the next page to request; it is advanced when a request starts, not when the
     * request succeeds.
     */
    private int currentPage = 0;
    /**
     * Stays 0 until the first page arrives, so hasNextPage is false before then.
     */
    private int totalCount = 0;
    /**
     * Keeps a second next-page request from starting while one is in flight.
     */
    private boolean loading = false;

    protected void onBeforeTempVoCreate(TempVoResult result) {

    }

    protected void onTempVoFinishCreated(TempVoResult result) {

        params = new DynItemParams();
        // Post-increment: the first request asks for page 0 and leaves currentPage at 1.
        params.setCurrentPage(currentPage++);

        // The cast is unchecked and relies on the subclass's provider naming a BaseDynPageItemVo
        // subclass.
        @SuppressWarnings("unchecked")
        Class<? extends BaseDynPageItemVo> itemVo = (Class<? extends BaseDynPageItemVo>) getDynParsedVoClass().getParsedItemVoClass();

        params.setItemVo(itemVo);
        params.setWebServiceData(result.getDynPageVo().webServiceData);

        params.setNum(result.getDynPageVo().getItemNum());
        initDialog(params);
    }

    private void initDialog(DynItemParams params) {
        // 启动子页面请求数据对话框
        mDialog = new WebItemLoadingDialog(BaseDynActivity.this, getString(R.string.loading), getString(R.string.loading_faild)) {
            @Override
            public void doStuffWithResult(DynItemsProvider result) {
                // An empty first page leaves totalCount at 0, so hasNextPage then reports no
                // further pages.
                if (result.getDynItems().size() > 0) {
                    BaseDynPageItemVo o = (BaseDynPageItemVo) result.getDynItems().get(0);
                    totalCount = o.getTotalCount();
                }
                Log.i(TAG, "totalCount=" + totalCount);
                onSuccessLoadDynItems(result);
            }
        };
        mDialog.execute(params);
    }

    /**
     * Final so that subclasses choose classes only through getDynParsedVoClass; the container
     * class is delegated to it and no item class is given here.
     */
    @Override
    protected final VoClassParsedProvider getParsedVoClass() {
        return new NoItemClassParsedProvider() {

            @Override
            public Class<? extends ContainerVo> getParsedContainerVoClass() {
                return getDynParsedVoClass().getParsedContainerVoClass();
            }

        };
    }

    protected abstract void onSuccessLoadDynItems(DynItemsProvider result);

    protected abstract DynClassParsedProvider getDynParsedVoClass();

    protected void loadNextPageItems(final PageItemsLoadingListener listener) {
        Log.i(TAG, "current page:" + currentPage + ",totalcount=" + totalCount + ",pageNum=" + params.getNum());
        // Three outcomes: if more pages remain and nothing is loading, a request starts; if a
        // request is already loading, nothing happens and the listener is not called; if no pages
        // remain, loadFinish is called.
        if (hasNextPage()) {
            if (!loading) {
                // The same params object is reused, with only its page number changed.
                params.setCurrentPage(currentPage++);
                NextPageItemsLoader loader = new NextPageItemsLoader(this) {

                    @Override
                    public void doStuffWithResult(DynItemsProvider result) {
                        loading = false;
                        if (result.getDynItems() == null) {
                            // the page failed to load (the loader says so): the next scroll asks for it again
                            currentPage--;
                        } else {
                            Log.i(TAG, "finish!result size=" + result.getDynItems().size());
                        }
                        // The listener gets the result whether or not the page loaded.
                        listener.onSuccessedLoadResult(result);
                    }
                };
                // loading is set before execute and cleared when the loader hands its result on.
                loading = true;
                loader.execute(params);
            }

        } else {
            Log.i(TAG, "finish");
            // The value passed is the number of pages requested so far, since pages are numbered
            // from 0.
            listener.loadFinish(currentPage);
        }
    }

    protected boolean hasNextPage() {
        // Requires onTempVoFinishCreated to have set params. For example, with a page size of 10
        // and a total of 25, currentPage values 1 and 2 give true, while 3 gives 30 < 25, which is
        // false.
        return currentPage * params.getNum() < totalCount;
    }

    protected interface PageItemsLoadingListener {
        /**
         * 不再有下一页内容
         *
         * @param totalPages 总页数
         */
        void loadFinish(int totalPages);

        void onSuccessedLoadResult(DynItemsProvider result);
    }
}
