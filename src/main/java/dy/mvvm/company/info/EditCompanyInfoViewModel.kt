/*
 * Backs a screen for editing a company: it loads the company's record, fills observable fields and
 * item lists for the layout, and checks the edits before sending an update. Album pictures are
 * shown through the picture list of a CreateCompanyViewModel. A private URL list is kept parallel
 * to that picture list by position, and each slot holds a local path until its upload swaps in the
 * returned URL. Click commands either fire single live events so the view can open pickers, or
 * change the lists directly. The view then passes results back through addPic, addProductPic and
 * addAddress. loadCompanyInfo appends to the lists rather than replacing them, so it is meant to
 * run once.
 */
package dy.mvvm.company.info

import android.app.Application
import android.util.Log

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList

import com.zenroro.xiaomei.cp.R

import dy.api.Api
import dy.bean.PositionListData
import dy.mvvm.base.AppViewModel
import dy.mvvm.company.create.CreateCompanyViewModel
import dy.mvvm.company.create.CreatePicItemViewModel
import dy.mvvm.data.CompanyAddressData
import dy.mvvm.data.CompanyInfoData
import dy.mvvm.data.CompanyProduct

import io.reactivex.android.schedulers.AndroidSchedulers

import me.goldze.mvvmhabit.base.ViewModelFactory
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent
import me.tatarka.bindingcollectionadapter2.ItemBinding

class EditCompanyInfoViewModel(application: Application) : AppViewModel(application) {


    /**
     * Built lazily through the library's ViewModelFactory; its picObservableList is the displayed
     * album, and this class watches it in init and adds to it through addPic.
     */
    val createViewModel: CreateCompanyViewModel by lazy {
        ViewModelFactory.getInstance(getApplication()).create(CreateCompanyViewModel::class.java)
    }

    /**
     * 选择的企业类型
     */
    val obIndustry: ObservableField<PositionListData> by lazy {
        ObservableField<PositionListData>()
    }


    /**
     * The event carries a field of the same type that addProductPic takes as its target, into
     * which the uploaded URL is set.
     */
    val liveAddProductPic: SingleLiveEvent<ObservableField<String>> by lazy {
        SingleLiveEvent<ObservableField<String>>()
    }

    val liveAddLogoPic: SingleLiveEvent<String> by lazy {
        SingleLiveEvent<String>()
    }

    val liveAddAddress: SingleLiveEvent<String> by lazy {
        SingleLiveEvent<String>()
    }

    val liveChooseCat: SingleLiveEvent<String> by lazy {
        SingleLiveEvent<String>()
    }


    /**
     * Set from the loaded record; updateCompanyTenant refuses to submit while this is null or
     * blank.
     */
    val obLogo: ObservableField<String> by lazy {
        ObservableField<String>()
    }

    val addressObservableList by lazy {
        ObservableArrayList<EditCompanyAddressItemViewModel>()
    }
    val addressItemBinding: ItemBinding<EditCompanyAddressItemViewModel> by lazy {
        ItemBinding.of<EditCompanyAddressItemViewModel>(1, R.layout.item_edit_company_address)
    }
    val productObservableList by lazy {
        ObservableArrayList<EditCompanyProductItemViewModel>()
    }
    val productItemBinding: ItemBinding<EditCompanyProductItemViewModel> by lazy {
        ItemBinding.of<EditCompanyProductItemViewModel>(1, R.layout.item_edit_company_product)
    }

    val clickAddAddress by lazy {
        BindingCommand<Any>(BindingAction {
            liveAddAddress.call()
        })
    }

    val clickChooseCat by lazy {
        BindingCommand<Any>(BindingAction {
            liveChooseCat.call()
        })
    }

    val clickAddProduct by lazy {
        BindingCommand<Any>(BindingAction {
            // Starts as an empty product, so updateCompanyTenant rejects the submit until its
            // logo, title and description are filled.
            productObservableList.add(EditCompanyProductItemViewModel(this, CompanyProduct()))
        })
    }

    val clickUpdate by lazy {
        BindingCommand<Any>(BindingAction {
            updateCompanyTenant()
        })
    }

    val clickAddLogo by lazy {
        BindingCommand<Any>(BindingAction {
            liveAddLogoPic.call()
        })
    }

    /**
     * updateCompanyTenant reads id, name, short name, introduction and industry id from whatever
     * this holds at submit time.
     */
    val obInfoData: ObservableField<CompanyInfoData> by lazy {
        ObservableField<CompanyInfoData>()
    }


    /**
     * Parallel to createViewModel.picObservableList by position. Each entry is either an uploaded
     * http URL or a local path whose upload is still pending.
     */
    private val companyAlbumUrlList: ArrayList<String> by lazy {
        ArrayList<String>()
    }

    init {
        // Only removals are handled. Every other change is left empty because additions go through
        // addPic, which appends to both lists itself.
        createViewModel.picObservableList.addOnListChangedCallback(object :
            ObservableList.OnListChangedCallback<ObservableArrayList<CreatePicItemViewModel>>() {
            override fun onChanged(sender: ObservableArrayList<CreatePicItemViewModel>) {}
            override fun onItemRangeChanged(
                sender: ObservableArrayList<CreatePicItemViewModel>,
                positionStart: Int,
                itemCount: Int
            ) {
            }

            override fun onItemRangeInserted(
                sender: ObservableArrayList<CreatePicItemViewModel>,
                positionStart: Int,
                itemCount: Int
            ) {
            }

            override fun onItemRangeMoved(
                sender: ObservableArrayList<CreatePicItemViewModel>,
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int
            ) {
            }

            override fun onItemRangeRemoved(
                sender: ObservableArrayList<CreatePicItemViewModel>,
                positionStart: Int,
                itemCount: Int
            ) {
                // Example: removing two pictures from position 1 when the URL list holds three
                // entries removes index 1 twice, leaving only the first entry; the size check
                // stops removal past the end.
                Log.e("fmfmfm", positionStart.toString())
                // The album URL list is kept in step with the shared picture list by position, so
                // removing pictures there drops the URLs at the same indices here (the add slot has none).
                repeat(itemCount) { if (positionStart < companyAlbumUrlList.size) companyAlbumUrlList.removeAt(positionStart) }
            }
        })
    }


    /**
     * 上传企业相册图片
     */
    fun uploadCompanyAlbm(path: String) {
        // Uploads one album picture. On success, the returned URL replaces the first entry equal
        // to the path. On failure or error, the picture with that path is removed from the display
        // list, and through the init callback that also drops its URL slot.
        showLoading()
        Api.getInstance().uploadImage(path)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                if (it.success == 1) {
                    toastLive.value = "上传成功"
                    // The URL takes the place of the local path that holds this picture's slot.
                    companyAlbumUrlList.indexOf(path).takeIf { i -> i >= 0 }?.let { i -> companyAlbumUrlList[i] = it.list }
                } else {
                    toastLive.value = it.error
                    // find and remove both go by the first picture whose path matches, so
                    // duplicate paths lose only one entry per failure.
                    createViewModel.picObservableList.find { p -> p.path == path }?.let { p -> createViewModel.picObservableList.remove(p) }
                }
            }, {
                hideLoading()
                toastLive.value = it.message
                createViewModel.picObservableList.find { p -> p.path == path }?.let { p -> createViewModel.picObservableList.remove(p) }
                it.printStackTrace()
            })
    }

    /**
     * 加载企业信息
     */
    fun loadCompanyInfo(id: String) {
        // Fills every field and list from the record, with the album going through addPic. Items
        // are appended to the existing lists, so a second call would duplicate them.
        showLoading()
        Api.getInstance().getCompanyTenantInfo(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                if (it.success == 1) {
                    obInfoData.set(it.list)
                    obLogo.set(it.list.logo)
                    obIndustry.set(PositionListData().apply {
                        // The record stores industry_id as a string; it is parsed to Int here and
                        // turned back into a string at submit.
                        industry_id = it.list.industry_id.toInt()
                        title = it.list.industry_name
                    })
                    // Each loaded address item gets its position in the loaded list as its index,
                    // counting from 0.
                    it.list.address_list?.forEachIndexed { index, address ->
                        addressObservableList.add(EditCompanyAddressItemViewModel(this, index, address))
                    }
                    // Stored album entries that start with "http" only take a slot and are not
                    // uploaded again.
                    it.list.company_album_list?.forEach { path ->
                        addPic(path)
                    }
                    it.list.product_list?.forEach { product ->
                        productObservableList.add(EditCompanyProductItemViewModel(this, product))
                    }
                }
            }, {
                // Load errors only end the loading state; no toast is shown.
                hideLoading()
                it.printStackTrace()
            })
    }


    /**
     * Gathers the fields, checks them in a fixed order, and sends the update only when every check
     * passes. The first failing check shows its message and ends the method.
     */
    private fun updateCompanyTenant() {
        val id = obInfoData.get()?.id
        val name = obInfoData.get()?.name
        val short_name = obInfoData.get()?.short_name
        val introduction = obInfoData.get()?.introduction
        // This is a var because a selected industry in obIndustry overrides the loaded value
        // below.
        var industry_id = obInfoData.get()?.industry_id
        val logo = obLogo.get()
        // Pictures still uploading hold their local path; only uploaded URLs are sent.
        val company_album_list = companyAlbumUrlList.filter { it.startsWith("http") }
        val address_list = addressObservableList.map { it.data }
        // This writes the item's obPic value into its data object as a side effect, with null
        // becoming "" so the logo check below catches it. Items whose data is null map to null and
        // are skipped by the checks.
        val product_list = productObservableList.map {
            it.data?.apply { this.logo = it.obPic.get() ?: "" }
        }
        // A picked industry wins over the loaded industry_id, so changing the type in the picker
        // changes what is sent.
        obIndustry.get()?.run {
            industry_id = this.industry_id.toString()
        }

        if (logo.isNullOrBlank()) {
            toastLive.value = "请上传企业logo"
            return
        } else if (short_name.isNullOrBlank()) {
            toastLive.value = "请输入企业简称"
            return
        } else if (short_name.isNullOrBlank()) {
            toastLive.value = "请输入企业简称"
            return
        } else if (industry_id.isNullOrBlank()) {
            toastLive.value = "请选择企业类型"
            return
        } else if (address_list.isEmpty()) {
            toastLive.value = "请添加企业地址"
            return
        }
        // The return inside apply is a non-local return from updateCompanyTenant, since forEach
        // and apply are inline. Example: if the second product has a blank title, its toast shows
        // and no request is made.
        product_list.forEach {
            it?.apply {
                when {
                    this.logo.isBlank() -> {
                        toastLive.value = "请上传产品logo"
                        return
                    }
                    this.title.isBlank() -> {
                        toastLive.value = "请填写产品名称"
                        return
                    }
                    this.desc.isNullOrBlank() -> {
                        toastLive.value = "请填写产品简介"
                        return
                    }
                }
            }
        }


        showLoading()
        Api.getInstance().updateCompanyTenant(
            id,
            name,
            short_name,
            introduction,
            industry_id,
            logo,
            company_album_list,
            address_list,
            product_list
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                // A successful update closes the screen; a failed one keeps the edits and shows
                // the server's error.
                if (it.success == 1) {
                    toastLive.value = "编辑完成"
                    onBackPressed()
                } else {
                    toastLive.value = it.error
                }
            }, {
                hideLoading()
                toastLive.value = it.message
                it.printStackTrace()
            })
    }

    /**
     * Entry point for every album picture, both the stored ones from loadCompanyInfo and newly
     * picked ones.
     */
    fun addPic(path: String) {
        // The picture is added to the display list before the upload finishes; a failed upload
        // removes it again.
        createViewModel.addPic(path)
        // The path takes the picture's slot at once, so the URL list matches the pictures by
        // position. A path starting with "http" is taken as an already uploaded URL. Any other path
        // is uploaded first, and its URL replaces the path once the upload succeeds.
        companyAlbumUrlList.add(path)
        if (!path.startsWith("http")) {
            uploadCompanyAlbm(path)
        }
    }

    /**
     * 上传产品图片
     */
    fun addProductPic(path: String, obProductPic: ObservableField<String>?) {
        // Uploads a product picture and, on success, sets the URL into the given field. A null
        // field still uploads but drops the result. On failure, the field keeps its old value.
        showLoading()
        Api.getInstance().uploadImage(path)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                if (it.success == 1) {
                    toastLive.value = "上传成功"
                    obProductPic?.set(it.list)
                } else {
                    toastLive.value = it.error
                }
            }, {
                hideLoading()
                toastLive.value = it.message
                it.printStackTrace()
            })
    }

    fun addAddress(data: CompanyAddressData) {
        // New addresses get an index of the current size plus 1; for example, with two addresses
        // already listed, the new item gets 3.
        addressObservableList.add(EditCompanyAddressItemViewModel(this, addressObservableList.size + 1, data))

    }

}
