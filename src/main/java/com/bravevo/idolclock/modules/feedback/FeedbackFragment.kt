/*
 * Shows a feedback screen in one RecyclerView: a fixed contact card, a text input, then feedback
 * entries fetched from the server. The data list keeps two empty placeholder entries at its head
 * so that positions 0 and 1 map to the card and the input. The adapter's view-type rule and the
 * convert callback both rely on those positions. Sending from the keyboard uploads the text, then
 * on success clears the field and calls queryFeedback, which rebuilds data and notifies the
 * adapter.
 */
package com.bravevo.idolclock.modules.feedback

import android.support.v7.widget.LinearLayoutManager
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.bravevo.idolclock.R
import com.bravevo.idolclock.base.BaseAdapter
import com.bravevo.idolclock.base.BaseFragment
import com.bravevo.idolclock.base.BaseViewHolder
import com.bravevo.idolclock.extension.loadHeadImg
import com.bravevo.idolclock.network.RemeetService
import com.bravevo.idolclock.network.async.asyncUI
import com.bravevo.idolclock.network.async.dealFailed
import com.bravevo.idolclock.network.async.executeOnBg
import com.bravevo.idolclock.`object`.IdolClockUser
import com.bravevo.service.dto.FeedbackWrapper
import com.bravevo.service.dto.IdolFeedback
import com.bravevo.service.dto.IdolFeedbackList
import com.bravevo.service.dto.NullObject
import kotlinx.android.synthetic.main.fragment_feedback.*

class FeedbackFragment : BaseFragment() {
    override fun getContentViewId() = R.layout.fragment_feedback
    val gson= Gson()
    override fun initView() {
        super.initView()

        // By the time initView runs, the properties are initialized, so adapter and data already
        // exist here. Both item types are registered before any row is bound.
        feedbackRv.adapter = adapter
        adapter.addItemType(0, R.layout.item_feedback_input, BaseViewHolder::class.java)
        adapter.addItemType(1, R.layout.item_feedback, BaseViewHolder::class.java)
        adapter.setData(data)

        feedbackRv.layoutManager = LinearLayoutManager(context)
        adapter.notifyDataSetChanged()

        // Until this request returns, the list holds only the two placeholders, so only the card
        // and the input are shown.
        queryFeedback()


    }

    private fun initData() {

    }

    // The first two rows are the contact card and the input box
    val data: MutableList<IdolFeedback> = mutableListOf(
        IdolFeedback("", "", "", ""),
        IdolFeedback("", "", "", ""))

    // Binding goes by position, not by the item: the items at positions 0 and 1 are empty
    // placeholders and their fields are never read.
    val dataAdapter: BaseAdapter.DataAdapter<IdolFeedback> = object : BaseAdapter.DataAdapter<IdolFeedback> {

        override fun convert(holder: BaseViewHolder, position: Int, data: IdolFeedback) {
            if (position == 0) {
                holder.getView<TextView>(R.id.nicknameTv).text = "爱豆打卡官方内测群"
                holder.getView<TextView>(R.id.contentTv).text = "请添加微信：feedback_helper01"
                holder.getView<ImageView>(R.id.headIv).loadHeadImg(R.drawable.feedback_sample_head)
            } else if (position == 1) {
                val editText = holder.getView<EditText>(R.id.feedbackEt)
                editText.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
                editText.setSingleLine(false)
                // For the send action the listener returns true, so the keyboard's default
                // handling is skipped; blank text is consumed without being uploaded.
                editText.setOnEditorActionListener({ _, actionId, _ ->
                    var handled = false
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        var content = editText.text.toString()
                        if (!content.isBlank()) {
                            uploadFeedback(content,editText)
                        }
                        handled = true
                    }
                    handled
                })

            } else {
                holder.getView<TextView>(R.id.nicknameTv).text = data.nickname
                holder.getView<TextView>(R.id.contentTv).text = data.content
                holder.getView<ImageView>(R.id.headIv).loadHeadImg(data.headImg)
            }
        }

    }

    // Row 1 uses the input layout (type 0), every other row the feedback layout (type 1)
    private val adapter = object : BaseAdapter<IdolFeedback>(dataAdapter) {
        // Position 0 also gets type 1, so the contact card reuses the feedback row layout and its
        // nicknameTv, contentTv and headIv views.
        override fun getItemViewType(position: Int): Int {
            return if (position == 1) 0 else 1
        }
    }


    fun uploadFeedback(content: String,editText: EditText) {
        asyncUI {
            // The entry is serialized to a JSON string and wrapped before sending; queryFeedback
            // later parses each returned message back into an IdolFeedback with Gson.
            val feedback= IdolFeedback(IdolClockUser.id,IdolClockUser.nickname,IdolClockUser.headimg,content)
            val str=gson.toJson(feedback)
            val call = RemeetService.uploadFeedback(FeedbackWrapper(str))
            val response = call.executeOnBg(loading = getLoading()).await()
            val res = response.dealFailed()
            if(res.isSuccess){
                toast("反馈成功！")
                editText.setText("")
                queryFeedback()
            }else{
                toast("反馈失败")
            }
        }.invokeOnCompletion { if (it != null) toast("反馈失败") }
    }

    private fun queryFeedback() {
        asyncUI {
            val call = RemeetService.queryFeedback(NullObject())
            val response = call.executeOnBg().await()
            val res = response.dealFailed<IdolFeedbackList>()
            if(res.isSuccess){
                // For example, a server list [a, b, c] becomes [c, b, a] after reversing. The two
                // inserts at index 0 then give [p, p, c, b, a], so entries start at position 2. If
                // the request fails, data is left unchanged.
                data.clear()
                data.addAll(res.data.list.map {
                    Gson().fromJson<IdolFeedback>(it.message, IdolFeedback::class.java)
                }.reversed())
                // Both placeholders are re-added after clearing; without them the first two
                // entries would be bound as the card and the input.
                data.add(0,IdolFeedback("", "", "", ""))
                data.add(0, IdolFeedback("", "", "", ""))
                adapter.notifyDataSetChanged()
            }


        }
    }
}
