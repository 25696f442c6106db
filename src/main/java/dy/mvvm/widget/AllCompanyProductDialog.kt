/*
 * Bottom sheet that pages through company products with a row of dot indicators. The constructor
 * wraps each CompanyProduct for observableList, which the pager shows through itemBinding.
 * initContent binds the dialog to the layout and builds one dot per product in llPoint, selecting
 * the first. On every page change it stores the index in obSelect and moves the selection to the
 * matching dot. The confirm button and clickClose only dismiss the dialog.
 */
package dy.mvvm.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.viewpager.widget.ViewPager
import com.hjq.shape.view.ShapeView
import com.zenroro.xiaomei.cp.R
import com.zenroro.xiaomei.xm.databinding.DialogAllCompanyProductBinding
import com.peldavik.base.util.DimenUtils
import dy.mvvm.data.CompanyProduct
import dy.view.dialog.DialogBottom
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.tatarka.bindingcollectionadapter2.ItemBinding

class AllCompanyProductDialog(context: Context, val data: List<CompanyProduct>?) :
    DialogBottom<Any>(context, R.layout.dialog_all_company_product) {

    val observableList by lazy { ObservableArrayList<DialogProductItemViewModel>() }
    val itemBinding by lazy {
        ItemBinding.of<DialogProductItemViewModel>(1, R.layout.pager_item_all_company_product)
    }

    /**
     * Index of the current page. It starts at 0 to match the first dot, which is selected up
     * front.
     */
    val obSelect by lazy { ObservableField<Int>(0) }
    val clickClose by lazy {
        BindingCommand<Any> {
            dismiss()
        }
    }

    init {
        data?.forEach { product ->
            observableList.add(DialogProductItemViewModel(this, product))
        }
    }


    class DialogProductItemViewModel(
        dialog: AllCompanyProductDialog,
        val data: CompanyProduct
    )

    override fun initContent(layoutId: Int): View {
        val binding = DataBindingUtil.inflate<DialogAllCompanyProductBinding>(
            LayoutInflater.from(mContext), layoutId, null, false
        )

        binding.setVariable(2, this)
        binding.btnConfirm.run {
            setOnClickListener {
                dismiss()
            }
        }

        /**
         * Dots are added in data order, so dot i pairs with page i as long as the pager shows
         * observableList in the same order.
         */
        val pointList = arrayListOf<View>()

        /**
         * One dot per product, counted from data. A null list creates no dots.
         */
        data?.forEach { _ ->
            val point = ShapeView(mContext)
            // The selected state switches the dot between its two solid colors, so flipping
            // isSelected is all the page listener has to do.
            point.shapeDrawableBuilder
                .setShape(GradientDrawable.OVAL)
                .setSolidSelectedColor(Color.parseColor("#FF7300"))
                .setSolidColor(Color.parseColor("#D8D8D8"))
                .intoBackground()
            point.isSelected = false
            // Each dot is 8dp square with a 3dp left gap, so three products take 3 × (8 + 3) =
            // 33dp of width.
            val params = LinearLayout.LayoutParams(DimenUtils.dp2px(8), DimenUtils.dp2px(8))
            params.leftMargin = DimenUtils.dp2px(3)
            binding.llPoint.addView(
                point,
                params
            )
            pointList.add(point)
        }

        /**
         * The guard is needed because a null or empty data list produces no dots.
         */
        if (pointList.isNotEmpty()) {
            pointList[0].isSelected = true
        }
        binding.rvAddress.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {

                    obSelect.set(position)
                    // Exactly one dot ends up selected. For example, moving to page 2 of 4
                    // deselects dots 0, 1 and 3 and selects dot 2.
                    pointList.forEachIndexed { i, p ->
                        p.isSelected = i == position
                    }

                }

            }
        )
        return binding.root
    }

}
