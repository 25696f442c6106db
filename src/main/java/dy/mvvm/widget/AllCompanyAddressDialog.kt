/*
 * Bottom sheet that lists company addresses. The constructor wraps each CompanyAddressData in a
 * DialogAddressItemViewModel held in observableList. initContent inflates the layout and binds the
 * dialog itself, so the layout can read observableList, itemBinding and clickClose. Both the close
 * command and the confirm button only dismiss the dialog.
 */
package dy.mvvm.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.DialogAllCompanyAddressBinding
import dy.mvvm.data.CompanyAddressData
import dy.view.dialog.DialogBottom
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.tatarka.bindingcollectionadapter2.ItemBinding

class AllCompanyAddressDialog(context: Context, val data: List<CompanyAddressData>?) :
    DialogBottom<Any>(context, R.layout.dialog_all_company_address) {

    val observableList by lazy { ObservableArrayList<DialogAddressItemViewModel>() }
    /**
     * Each row of item_all_company_address receives its DialogAddressItemViewModel under item
     * variable id 1.
     */
    val itemBinding by lazy {
        ItemBinding.of<DialogAddressItemViewModel>(1, R.layout.item_all_company_address)
    }


    val clickClose by lazy {
        BindingCommand<Any> {
            dismiss()
        }
    }

    init {
        // A null list leaves observableList empty, and rows keep the input order.
        data?.forEach { item ->
            observableList.add(DialogAddressItemViewModel(this, item))
        }
    }

    /**
     * Row model that exposes one addressData to the item layout.
     */
    class DialogAddressItemViewModel(
        dialog: AllCompanyAddressDialog,
        val addressData: CompanyAddressData
    ) {

    }

    override fun initContent(layoutId: Int): View {
        val binding = DataBindingUtil.inflate<DialogAllCompanyAddressBinding>(
            LayoutInflater.from(mContext), layoutId, null, false
        )

        // Binds this dialog under variable id 2, which the layout must declare for its expressions
        // to resolve.
        binding.setVariable(2, this)
        binding.btnConfirm.run {
            setOnClickListener {
                dismiss()
            }
        }
        return binding.root
    }


}
