/*
 * Shows a three-column grid whose first cell is an add button and whose other cells are saved
 * picture URLs. Tapping the add cell starts a picture pick; the picked file is compressed,
 * uploaded, and on success its returned URL is stored and appended to the grid. Subclasses change
 * the list source, the storage call and the add-button drawable through the open methods. The
 * widthEnough flag is read by both the adapter and the item decoration, so it decides both cell
 * height and column spacing.
 */
package com.bravevo.idolclock.modules.teach

import android.app.Activity
import android.graphics.Rect
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.bravevo.idolclock.R
import com.bravevo.idolclock.base.BaseActivity
import com.bravevo.idolclock.base.BaseAdapter
import com.bravevo.idolclock.base.BaseViewHolder
import com.bravevo.idolclock.dao.IdolDataManager
import com.bravevo.idolclock.extension.dp
import com.bravevo.idolclock.extension.screenWidth
import com.bravevo.idolclock.extension.loadRoundedCover
import com.bravevo.idolclock.extension.lookBigImg
import com.bravevo.idolclock.extension.zipImg
import com.bravevo.idolclock.modules.teach.data.ExpressionData
import com.bravevo.idolclock.network.RemeetService
import com.bravevo.idolclock.network.async.asyncUI
import com.bravevo.idolclock.network.async.dealFailed
import com.bravevo.idolclock.network.async.executeOnBg
import com.bravevo.idolclock.network.async.ExceptionHandleType
import com.bravevo.idolclock.`object`.IdolClockUser
import com.bravevo.idolclock.util.XLog
import com.bravevo.remeet.util.resizeHeightByRatio
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import kotlinx.android.synthetic.main.activity_expression_upload.*
import org.jetbrains.anko.toast

open class ExpressionActivity : BaseActivity() {
    val TAG = "ExpressionActivity"
    /**
     * Index 0 holds a placeholder entry for the add cell, and real pictures start at index 1. The
     * adapter draws position 0 as the add button whatever this entry holds.
     */
    protected val data: MutableList<ExpressionData> = ArrayList()
    var rxPermission: RxPermissions? = null

    /**
     * 空间是否足够
     */
    var widthEnough = false

    override fun getContentViewId(): Int? = R.layout.activity_expression_upload

    override fun initData(savedBundle: Bundle) {
        super.initData(savedBundle)
        // Computed once here. Rotating or resizing the window does not recompute it.
        widthEnough = isWidthEnough()
        getImageData()
    }

    override fun initView() {
        super.initView()
        titleTv.text = "选择表情包"
        backBtn.setOnClickListener { finish() }
        expressionRv.adapter = adapter
        // The adapter is given this same list, which uploadSuccess later appends to before calling
        // notifyDataSetChanged.
        adapter.setData(data).setDefaultLayout(R.layout.item_image)
        expressionRv.layoutManager = GridLayoutManager(this, 3)
        expressionRv.addItemDecoration(itemDecoration)
        adapter.notifyDataSetChanged()
        rxPermission = RxPermissions(this)
        // Only shows a toast and closes the screen. Each picture has already been uploaded and
        // saved when it was picked.
        uploadBtn.setOnClickListener { toast("提交成功");finish() }
    }

    override fun initEvent() {
        super.initEvent()
    }

    private fun isWidthEnough(): Boolean {
        XLog.i(TAG, "需要宽度：" + (108.dp * 3) + " 剩余可用宽度：" + (screenWidth - 7.dp * 2 - 18.dp * 2))
        // Three 108dp cells need 324dp, and the available width is the screen width minus 50dp of
        // margins. A 360dp screen leaves 310dp, which gives false; any screen of at least 374dp
        // gives true.
        return screenWidth - 7.dp * 2 - 18.dp * 2 >= 108.dp * 3
    }

    protected open fun getImageData() {
        // The placeholder must be added before the stored list so that it lands at position 0.
        data.add(ExpressionData(""))
        data.addAll(IdolDataManager.getExpressions())
    }

    protected open fun selectImage() {
        selectPic()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and any other request codes fall through with no effect.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    //图片选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList.size > 0) {
                        // Only the first picked item is used, and its cropped path is taken rather
                        // than the original.
                        val path = selectList[0].cutPath
                        zipImg(path, { uploadImg(it) })
                    } else toast("选取图片出错！")
                }
            }
        }
    }

    private fun uploadImg(file: File) {
        // await and dealFailed throw when the upload fails (no connection, an error answer, a
        // refused ticket), so a coroutine ended by an exception toasts as well.
        asyncUI {
            // Suspends the coroutine until the post, run through executeOnBg, returns a response.
            val response = RemeetService.postFile(file).executeOnBg(loading).await()
            val res = response.dealFailed(ExceptionHandleType.NULL)
            if (res.isSuccess) {
                uploadSuccess(res.data.url)
                // The local compressed copy is removed only after a successful upload. A delete
                // that throws is ignored and does not turn the upload into a failure.
                try {
                    file.delete()
                } catch (e: Exception) {
                }
            } else
                uploadFailed()
        }.invokeOnCompletion { if (it != null) uploadFailed() }
    }

    private fun uploadSuccess(url: String) {
        saveImage(url)
        // Saved first, then appended after the existing entries, so the new picture appears as the
        // last cell.
        data.add(ExpressionData(url))
        adapter.notifyDataSetChanged()
    }

    protected open fun saveImage(url: String) {
        IdolDataManager.saveExpression(IdolClockUser.currentIdolId, url)
    }

    private fun uploadFailed() {
        toast("上传失败")
    }

    private val adapter = object : BaseAdapter<ExpressionData>(object : BaseAdapter.DataAdapter<ExpressionData> {
        override fun convert(holder: BaseViewHolder?, position: Int, data: ExpressionData) {
            val iv = holder?.getView<ImageView>(R.id.imageIv)
            // When three full cells don't fit, a cell still laid out at its 108dp height is reset
            // to a 1:1 ratio, whether or not it has been measured yet.
            if (!widthEnough) {
                iv?.let {
                    if (it.layoutParams.height == 108.dp)
                        resizeHeightByRatio(1f, 1f, it)
                }
            }
            // Position 0 shows the drawable from getFirstImage and opens the picker. Every other
            // position loads its URL and opens the full-size viewer on that URL.
            if (position == 0) {
                iv?.setOnClickListener { selectImage() }
                iv?.loadRoundedCover(getFirstImage(), 6.dp.toFloat())
            } else {
                iv?.setOnClickListener { iv.lookBigImg(this@ExpressionActivity, data.path) }
                iv?.loadRoundedCover(data.path, 6.dp.toFloat())
            }
        }
    }) {
        override fun getItemViewType(position: Int): Int {
            // Every position, including the add cell, uses the single default item_image layout.
            return 0
        }
    }

    protected open fun getFirstImage(): Int = R.drawable.add_expression

    private val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
            // A null parent yields -2, which fails every column branch, so such a view only gets
            // the top offset.
            val pos = parent?.getChildLayoutPosition(view) ?: -2
            // When the width is too small, no horizontal offsets are added. Otherwise the left
            // column gets 4dp on its right, the middle gets 3dp on each side and the right column
            // gets 4dp on its left. For example, position 4 gives 4 % 3 = 1, so it is a middle
            // cell.
            if (widthEnough) {
                if (pos >= 0 && pos % 3 == 0) {
                    //左边
                    outRect?.right = 4.dp
                } else if (pos > 0 && pos % 3 == 1) {
                    //中间
                    outRect?.left = 3.dp
                    outRect?.right = 3.dp
                } else if (pos > 0 && pos % 3 == 2) {
                    //右边
                    outRect?.left = 4.dp
                }
            }
            // Applied to every cell, including the first row.
            outRect?.top = 8.dp
        }
    }
}
