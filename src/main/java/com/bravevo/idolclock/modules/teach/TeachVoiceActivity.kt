/*
 * Uses the same layout and flow as the text teaching screen, but stores the entered text through
 * IdolDataManager.saveOrUpdateSpeechcraft. Blank or whitespace-only input only shows a toast, and
 * a successful save toasts and closes the screen.
 */
package com.bravevo.idolclock.modules.teach

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.bravevo.idolclock.R
import com.bravevo.idolclock.base.BaseActivity
import com.bravevo.idolclock.dao.IdolDataManager
import org.jetbrains.anko.toast

class TeachVoiceActivity : BaseActivity(){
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
            if (msg.isNullOrBlank()){
                toast("请填写内容！")
            }else{
                IdolDataManager.saveOrUpdateSpeechcraft(msg = msg)
                toast("保存成功")
                this.finish()
            }
        }
    }
}
