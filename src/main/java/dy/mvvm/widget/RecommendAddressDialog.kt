/*
 * Offers a list of recommended addresses and returns the one the user confirms through onChoose.
 * Each entry is wrapped in a RecommendAddressItem holding its index and the dialog, so an item
 * layout can reach clickChooseIndex and store its index in obChooseIndex. The confirm button then
 * reads that index back to pick the entry from data.
 */
package dy.mvvm.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.DialogRecommendAddressBinding
import dy.mvvm.data.RecommendAddressData
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.tatarka.bindingcollectionadapter2.ItemBinding

@SuppressLint("SetTextI18n")
class RecommendAddressDialog(
    context: Context,
    val data: List<RecommendAddressData>,
    val onChoose: (RecommendAddressData) -> Unit
) : AppBaseDialog(context) {

    class RecommendAddressItem(
        val dialog: RecommendAddressDialog,
        val data: RecommendAddressData,
        val index: Int
    )

    val observableList by lazy { ObservableArrayList<RecommendAddressItem>() }
    val itemBinding by lazy {
        // 1 is the item's binding variable id in item_recommend_address
        ItemBinding.of<RecommendAddressItem>(1, R.layout.item_recommend_address)
    }

    /**
     * Starts at 0, so the first entry is the choice if the user confirms without tapping one.
     */
    val obChooseIndex by lazy { ObservableField<Int>(0) }

    val clickChooseIndex: BindingCommand<Int> by lazy {
        BindingCommand<Int> {
            obChooseIndex.set(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding =
            DataBindingUtil.inflate<DialogRecommendAddressBinding>(
                LayoutInflater.from(context),
                R.layout.dialog_recommend_address,
                null,
                false
            )
        // 2 is the dialog's binding variable id in dialog_recommend_address
        binding.setVariable(2, this)
        setContentView(binding.root)

        findViewById<View>(R.id.close).setOnClickListener {
            dismiss()
        }

        findViewById<View>(R.id.btn_confirm).setOnClickListener {
            // A null index falls back to 0; for example, after the item with index 2 was chosen,
            // data[2] is passed. The list is expected to hold at least one entry.
            val index = obChooseIndex.get() ?: 0
            onChoose.invoke(data[index])
            dismiss()
        }

        findViewById<View>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }

        // Items are added after the binding is set; ObservableArrayList notifies the bound adapter
        // of each addition, so they still appear.
        data.forEachIndexed { index, recommendAddressData ->
            observableList.add(RecommendAddressItem(this, recommendAddressData, index))
        }
    }
}
