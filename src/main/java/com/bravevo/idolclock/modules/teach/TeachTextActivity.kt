/*
 * A screen with a back button and an upload button: upload reads the text field, shows a toast and
 * stays open when the text is blank, otherwise saves it through
 * IdolDataManager.saveOrUpdateFinishSpeechcraft, confirms with a toast and closes.
 */
package com.bravevo.idolclock.modules.teach

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.bravevo.idolclock.R
import com.bravevo.idolclock.base.BaseActivity
import com.bravevo.idolclock.dao.IdolDataManager
import org.jetbrains.anko.toast

class TeachTextActivity : BaseActivity() {

    override fun getContentViewId(): Int? {
        return R.layout.activity_text_upload
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            this.finish()
        }
        findViewById<Button>(R.id.uploadBtn).setOnClickListener {
            val msg = findViewById<EditText>(R.id.inputEt).text.toString()
            // isNullOrBlank also rejects whitespace-only input such as "   ", so only text with a
            // visible character is saved.
            if (msg.isNullOrBlank()) {
                toast("请填写内容")
            } else {
                IdolDataManager.saveOrUpdateFinishSpeechcraft(msg = msg)
                toast("保存成功")
                this.finish()
            }
        }
    }
}
