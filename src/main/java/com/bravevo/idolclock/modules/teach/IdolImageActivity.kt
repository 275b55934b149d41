/*
 * Reuses the expression grid for idol photos. It retitles the screen, reads and saves through the
 * image lists of IdolDataManager, and shows a different add-button drawable. Upload, layout and
 * spacing are inherited unchanged.
 */
package com.bravevo.idolclock.modules.teach

import com.bravevo.idolclock.R
import com.bravevo.idolclock.dao.IdolDataManager
import com.bravevo.idolclock.modules.teach.data.ExpressionData
import com.bravevo.idolclock.`object`.IdolClockUser
import kotlinx.android.synthetic.main.activity_expression_upload.*

class IdolImageActivity : ExpressionActivity() {
    override fun initView() {
        super.initView()
        titleTv.text = "选择照片"
    }

    override fun selectImage() {
        selectPic()
    }

    override fun getImageData() {
        // Keeps the placeholder first, so position 0 stays the add cell.
        data.add(ExpressionData(""))
        data.addAll(IdolDataManager.getImages())
    }

    override fun saveImage(url: String) {
        IdolDataManager.saveImage(IdolClockUser.currentIdolId, url)
    }

    override fun getFirstImage(): Int = R.drawable.add_image
}
