/*
 * Fetches news records through Api.getPageList on the main thread and wraps each record in a
 * FoundItem. The items go into foundObservableList, which the layout renders via foundItemBinding.
 * liveLoaded reports each outcome: the response code, or -1 when the request fails. A non-success
 * code puts the server's error text into toastLive.
 */
package dy.mvvm.company.found

import android.app.Application
import androidx.databinding.ObservableArrayList
import com.zenroro.xiaomei.cp.R
import dy.api.Api
import dy.bean.JobResponse
import dy.dz.SelectPersonActivity
import dy.mvvm.base.AppViewModel
import dy.mvvm.data.NewsData
import dy.mvvm.data.NewsListData
import io.reactivex.android.schedulers.AndroidSchedulers
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent
import me.tatarka.bindingcollectionadapter2.ItemBinding

class CompanyFoundViewModel(application: Application) : AppViewModel(application) {
    val foundObservableList: ObservableArrayList<FoundItem> by lazy {
        ObservableArrayList<FoundItem>()
    }
    val foundItemBinding: ItemBinding<FoundItem> by lazy {
        ItemBinding.of<FoundItem>(1, R.layout.item_found_company)
    }

    /**
     * SingleLiveEvent delivers each posted NewsData once; the fragment observes it to open the
     * link.
     */
    val liveStartLink: SingleLiveEvent<NewsData> by lazy {
        SingleLiveEvent<NewsData>()
    }

    val liveLoaded: SingleLiveEvent<Int> by lazy {
        SingleLiveEvent<Int>()
    }

    val clickChoosePerson: BindingCommand<Any> by lazy {
        BindingCommand<Any>{
            startActivity(SelectPersonActivity::class.java)
        }
    }

    fun loadFoundList(appType: String) {
        val params = mutableMapOf<String,String>()
        // Only the first page is requested, with at most 60 records; there is no further paging.
        params["currentPage"] = "1"
        params["pageSize"] = "60"
        params["appType"] = appType
        Api.getInstance().getPageList( params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val response = result as JobResponse<*>
                    // Posted before the code is checked, so observers hear about every response,
                    // including error codes.
                    liveLoaded.value = response.code

                    when(response.code){
                        1 -> {
                            val data = response.data as NewsListData
                            val records = data.records
                            // The list is replaced only when records are non-empty. A null or
                            // empty result keeps the previous items on screen rather than clearing
                            // them.
                            if(records != null && records.isNotEmpty()) {
                                foundObservableList.clear()

                                for (d in records) {
                                    foundObservableList.add(FoundItem(this, d))
                                }
                            }
                        }

                        else -> {
                            // Any code other than 1 shows the server's error text and leaves the
                            // list unchanged.
                            toastLive.value = response.error
                        }
                    }

                }, { error ->
                    liveLoaded.value = -1
                    // Request or cast failures post -1 to liveLoaded and are only logged; the list
                    // keeps its items.
                    error.printStackTrace()
                })
    }
}
