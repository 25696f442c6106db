/*
 * Backs a screen where the user picks a company by name and attaches proof-of-employment photos,
 * then sends both back through Messenger. Typing into obSearchText drops a stale company choice,
 * shows the search popup and starts a remote query whose results fill searchObservableList;
 * picking a result sets searchCompanyData. picObservableList starts with one empty-path entry, and
 * addPic inserts before the last entry, so that entry stays at the end and renders as the add
 * button. Text changes and list insertions or removals rerun checkField, which updates the add
 * button and the completion flag.
 */
package dy.mvvm.company

import android.app.Application
import android.util.Log

import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList

import dy.api.Api
import dy.mvvm.base.AppViewModel
import dy.mvvm.data.CompanyInfoData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import com.zenroro.xiaomei.cp.R

import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.Messenger
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind

class EditMineCompanyViewModel(application: Application) : AppViewModel(application) {
    /**
     * Photo entries plus the trailing add entry, so seven entries means six photos, the cap that
     * addPic and clickAddPic enforce.
     */
    val picObservableList: ObservableArrayList<EditMineCompanyPicItemViewModel> =
        ObservableArrayList()
    /**
     * Picks the layout by position: the last entry gets the add layout and every other entry the
     * photo layout, which is why the list needs its trailing empty entry.
     */
    val picItemBinding: OnItemBind<EditMineCompanyPicItemViewModel> =
        OnItemBind<EditMineCompanyPicItemViewModel> { itemBinding, position, `object` ->

            if (position == picObservableList.size - 1) {
                itemBinding[1] = R.layout.item_post_pic_add
            } else {
                itemBinding[1] = R.layout.item_post_pic_default
            }
        }



    /**
     * Search results, rebuilt from scratch on each successful query.
     */
    val searchObservableList: ObservableArrayList<SearchCompanyItemViewModel> = ObservableArrayList()
    val searchItemBinding: ItemBinding<SearchCompanyItemViewModel> = ItemBinding.of(1, R.layout.item_search_company)

    val liveAddPic: SingleLiveEvent<Any> = SingleLiveEvent()
    val liveAddCompany: SingleLiveEvent<Any> = SingleLiveEvent()
    val liveCheckCompany: SingleLiveEvent<CompanyInfoData> = SingleLiveEvent()
    val obSearchText: ObservableField<String> = ObservableField()
    val obShowSearchPop: ObservableField<Boolean> = ObservableField(true)
    val obCheckField: ObservableField<Boolean> = ObservableField(false)
    /**
     * The company the user actually chose; it is set to null whenever the text stops matching its
     * name, and clickComplete refuses to finish while it is null.
     */
    var searchCompanyData: CompanyInfoData? = null
    /**
     * Holds only the latest search request so that an earlier, slower response is dropped instead
     * of overwriting newer results.
     */
    private var queryDisposable: Disposable? = null

    init {
        // Seeds the list with the empty-path entry that acts as the add button.
        picObservableList.add(EditMineCompanyPicItemViewModel(this, ""))

        obSearchText.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                checkField()
                val name = obSearchText.get()
                // An edit that no longer matches the chosen name drops the choice; with "Acme"
                // chosen, typing "Acm" resets it to null.
                if (name != searchCompanyData?.name) searchCompanyData = null

                // Blank text leaves the popup state and the previous results as they are.
                if (name.isNullOrBlank().not()) {
                    obShowSearchPop.set(true)
                    queryCompanyList(name!!)
                }
            }
        })

        picObservableList.addOnListChangedCallback(object :
            ObservableList.OnListChangedCallback<ObservableArrayList<EditMineCompanyPicItemViewModel>?>() {
            override fun onChanged(sender: ObservableArrayList<EditMineCompanyPicItemViewModel>?) {
                Log.e("nfdmsnf", "onChanged")
            }

            override fun onItemRangeChanged(
                sender: ObservableArrayList<EditMineCompanyPicItemViewModel>?,
                positionStart: Int,
                itemCount: Int
            ) {
                Log.e("nfdmsnf", "onItemRangeChanged")
            }

            // Insertions and removals change both the photo count and which entry is last, so the
            // add button and completion flag are recomputed.
            override fun onItemRangeInserted(
                sender: ObservableArrayList<EditMineCompanyPicItemViewModel>?,
                positionStart: Int,
                itemCount: Int
            ) {
                Log.e("nfdmsnf", "onItemRangeInserted")
                checkField()
            }

            override fun onItemRangeMoved(
                sender: ObservableArrayList<EditMineCompanyPicItemViewModel>?,
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int
            ) {
                Log.e("nfdmsnf", "onItemRangeMoved")
            }

            override fun onItemRangeRemoved(
                sender: ObservableArrayList<EditMineCompanyPicItemViewModel>?,
                positionStart: Int,
                itemCount: Int
            ) {
                Log.e("nfdmsnf", "onItemRangeRemoved")
                checkField()
            }

        })

    }

    /**
     * The company is stored before the text is set so the text callback sees a matching name and
     * keeps it; the popup is hidden afterwards, overriding the show the callback triggers, and
     * addPic drops photos past six.
     */
    fun initCompany(companyInfoData: CompanyInfoData, companyPhotos: ArrayList<String>?) {
        this.searchCompanyData = companyInfoData
        obSearchText.set(companyInfoData.name)
        obShowSearchPop.set(false)
        if (companyPhotos != null) {
            companyPhotos.forEach {
                addPic(it)
            }
        }
    }

    /**
     * Cancels any pending search so its result is not delivered after the view model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        queryDisposable?.dispose()
    }

    private fun queryCompanyList(name: String) {
        queryDisposable?.dispose()
        queryDisposable = Api.getInstance().queryCompanyList(name)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Results replace the list only when success is "1"; any other response keeps the
                // old results, and errors are only printed.
                if (it.success == "1") {
                    searchObservableList.clear()
                    (it.list as List<CompanyInfoData>).forEach {
                        searchObservableList.add(
                            SearchCompanyItemViewModel(
                                this@EditMineCompanyViewModel,
                                name,
                                it
                            )
                        )
                    }
                }
            }, {
                it.printStackTrace()
            })
    }

    val clickAddPic = BindingCommand<Any>(BindingAction {
        // Six photos plus the add entry fill the list, so picking another is refused.
        if (picObservableList.size >= 7) {
            toastLive.value = "最多上传6张图片"
            return@BindingAction
        }
        liveAddPic.call()
    })

    val clickAddCompany = BindingCommand<Any>(BindingAction {
        liveAddCompany.call()
    })

    /**
     * Requires a chosen company and at least one photo, meaning more than the lone add entry;
     * blank paths are skipped, so three photos give a list of three paths sent under
     * token_complete_mine_company before the screen closes.
     */
    val clickComplete = BindingCommand<Any>(BindingAction {
        if (searchCompanyData == null) {
            toastLive.value = "请输入企业"
            return@BindingAction
        }
        val list = arrayListOf<String>()
        if (picObservableList.size == 1) {
            toastLive.value = "请提供在职证明"
            return@BindingAction
        }
        picObservableList.forEach {
            if (it.path.isNotBlank()) {
                list.add(it.path)
            }
        }
        searchCompanyData?.apply {
            this.isNewCreate = false
        }
        Messenger.getDefault().send(hashMapOf<String, Any?>("company" to searchCompanyData, "photos" to list), "token_complete_mine_company")
        uc.onBackPressedEvent.call()
    })

    fun addPic(path: String) {
        if (picObservableList.size >= 7) return
        // Inserts just before the last entry so the add entry stays at the end; with [p1, add], a
        // new path lands at index 1.
        picObservableList.add(picObservableList.size - 1, EditMineCompanyPicItemViewModel(this, path))
    }

    /**
     * Stores the company before changing the text so the text callback finds matching names and
     * does not clear it, then notifies liveCheckCompany observers.
     */
    fun chooseSearchCompany(searchCompanyItemViewModel: SearchCompanyItemViewModel) {
        this.searchCompanyData = searchCompanyItemViewModel.searchCompanyData
        obSearchText.set(searchCompanyItemViewModel.searchCompanyData.name)
        liveCheckCompany.value = searchCompanyItemViewModel.searchCompanyData
    }

    /**
     * Hides the add entry once six photos are present and enables completion only with non-blank
     * text and at least one photo; it calls last(), so the list must not be empty.
     */
    private fun checkField() {
        //添加按钮显示
        if (picObservableList.size >= 7) {
            picObservableList.last().obShowAdd.set(false)
        } else {
            picObservableList.last().obShowAdd.set(true)

        }

        val name = obSearchText.get()
        if (name.isNullOrBlank().not() && picObservableList.size > 1) {
            obCheckField.set(true)
        } else {
            obCheckField.set(false)
        }
    }

}
