/*
 * Shows idols from the remote query in a two-column grid grouped by type, with a full-width title
 * row before each group. getData sorts and flattens the response into idols and records title
 * positions in titleIndexList. The span lookup, view-type mapping, card binder and
 * SpaceItemDecoration all read these two lists by adapter position. The create button and card
 * taps both open IdolEditActivity for a result, and a successful result closes this screen with
 * RESULT_OK.
 */
package com.bravevo.idolclock.modules.idol

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bravevo.idolclock.R
import com.bravevo.idolclock.base.BaseActivity
import com.bravevo.idolclock.base.BaseAdapter
import com.bravevo.idolclock.base.BaseViewHolder
import com.bravevo.idolclock.extension.getDp
import com.bravevo.idolclock.extension.loadHeadImg
import com.bravevo.idolclock.network.RemeetService
import com.bravevo.idolclock.network.async.ExceptionHandleType
import com.bravevo.idolclock.network.async.asyncUI
import com.bravevo.idolclock.network.async.dealFailed
import com.bravevo.idolclock.network.async.executeOnBg
import com.bravevo.service.dto.Idol
import com.bravevo.service.dto.NullObject
import java.util.Collections
import kotlinx.android.synthetic.main.activity_idol_select.*
import kotlinx.coroutines.experimental.Deferred
import org.jetbrains.anko.startActivityForResult

class IdolSelectActivity : BaseActivity() {

    companion object {
        const val CREATE_IDOL = 200
    }

    override fun getContentViewId() = R.layout.activity_idol_select

    override fun initData(savedBundle: Bundle) {
        super.initData(savedBundle)
        getData()
    }

    val TAG = "IdolSelectActivity"

    /**
     * Flat list backing the adapter: each group is one TITLE wrapper followed by its DATA
     * wrappers.
     */
    val idols = mutableListOf<IdolWrapper>()

    override fun initView() {
        super.initView()
        idolRv.adapter = adapter
        adapter.apply {
            addItemType(0, R.layout.item_idol_card, BaseViewHolder::class.java)
            addItemType(1, R.layout.item_idol_title, BaseViewHolder::class.java)
        }
        val manager = GridLayoutManager(this, 2)
        idolRv.layoutManager = manager
        idolRv.addItemDecoration(SpaceItemDecoration())
        // Cards take one span and titles the whole row, so the first card after every title starts
        // in the left column.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (idols[position].type == IdolWrapper.DATA) 1 else manager.spanCount
            }
        }
        adapter.setData(idols)
        adapter.notifyDataSetChanged()

    }

    override fun initEvent() {
        super.initEvent()
        createBtn.setOnClickListener { startActivityForResult<IdolEditActivity>(CREATE_IDOL) }
    }

    /**
     * Ascending positions of the title rows in idols.
     */
    var titleIndexList = mutableListOf<Int>()

    fun getTitleCount(position: Int): Int {
        return titleIndexList.count { position >= it }
    }

    val dataAdapter = object : BaseAdapter.DataAdapter<IdolWrapper> {
        override fun convert(holder: BaseViewHolder, position: Int, data: IdolWrapper) {
            if (data.type == IdolWrapper.DATA) {
                val nameTv = holder.getView(R.id.nameTv) as TextView
                nameTv.text = data.idol?.idolName
                val idolCoverIv = holder.getView(R.id.idolCoverIv) as ImageView
                idolCoverIv.loadHeadImg(data.idol?.idolUrl)
                // A card tap opens the edit screen prefilled with this idol's name and image,
                // using the same request code as creating.
                holder.convertView.setOnClickListener {
                    val intent = Intent(this@IdolSelectActivity,IdolEditActivity::class.java)
                    intent.putExtra("idol_nickname", data.idol?.idolName)
                    intent.putExtra("image_path", data.idol?.idolUrl)
                    startActivityForResult(intent, CREATE_IDOL)
                }
                val root = holder.getView(R.id.rootLl) as LinearLayout
                // Counts from the group's title, so 1, 3, 5 are left-column cards. Example: titles
                // at 0 and 4 give position 5 the value 1.
                val relativePosition = position - getLatestTitleIndex(position)
                val param = root.layoutParams as RelativeLayout.LayoutParams
                // Odd and even relative positions alternate sides, matching the offsets set in
                // SpaceItemDecoration. A recycled card drops the side it had before.
                if (relativePosition % 2 == 1) {
                    param.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                } else {
                    param.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    param.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                }
            } else
                (holder.getView(R.id.title) as TextView).text = data.title
        }

    }
    val adapter = object : BaseAdapter<IdolWrapper>(dataAdapter) {
        override fun getItemViewType(position: Int): Int {
            // View types follow the layouts registered in initView, not the wrapper constants:
            // titles map to 1 (item_idol_title) and cards map to 0 (item_idol_card).
            return if (idols[position].type == IdolWrapper.TITLE) IdolWrapper.DATA else IdolWrapper.TITLE
        }
    }

    /**
     * Returns the last title position at or before position, or 0 if there is none. This depends
     * on titleIndexList being ascending.
     */
    internal fun getLatestTitleIndex(position: Int): Int {
        var index = 0
        titleIndexList.forEach {
            if (it <= position)
                index = it
        }
        return index
    }

    inner class SpaceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
            super.getItemOffsets(outRect, view, parent, state)
            parent?.apply {
                val position = getChildAdapterPosition(view)
                // Every title except the one at position 0 gets 22dp above it.
                if (idols[position].type == IdolWrapper.TITLE && position != 0) outRect?.top = 22.getDp()
                else {
                    val relativePosition = position - getLatestTitleIndex(position)
                    // Left-column cards extend 11dp toward the centre and keep 20dp from the outer
                    // edge. Right-column cards mirror this.
                    if (relativePosition % 2 == 1) {
                        outRect?.right = ((-11).getDp())
                        outRect?.left = (20.getDp())
                    } else {
                        outRect?.left = -11.getDp()
                        outRect?.right = (20.getDp())
                    }
                    // The last two positions cover the final row when it holds two cards.
                    if (position == idols.size - 2 || position == idols.size - 1) outRect?.bottom = (22.getDp())

                }
            }

        }
    }

    /**
     * Ordering by the type string puts each type in one contiguous run.
     */
    val idolTypeComparator = Comparator<Idol> { a, b -> a.type.compareTo(b.type) }

    private fun getData(): Deferred<Unit> = asyncUI {
        val response = RemeetService.idolQuery(NullObject()).executeOnBg(loading).await()
        val res = response.dealFailed(ExceptionHandleType.NULL)
        // Collections.sort is stable, so idols of the same type keep their server order.
        Collections.sort(res.data.list, idolTypeComparator)
        // The start value only has to differ from the first idol's type, so that a title is added
        // before the first group. Example: types B, A, B sort to A, B, B and produce title A, A,
        // title B, B, B, with title positions 0 and 2.
        var currentType = "-89324"
        res.data.list.forEach {
            if (currentType != it.type) {
                currentType = it.type
                idols.add(IdolWrapper().apply {
                    this.type = IdolWrapper.TITLE
                    title = currentType
                })
            }
            idols.add(IdolWrapper().apply {
                this.type = IdolWrapper.DATA
                idol = it
            })
        }
        // IdolWrapper keeps the default equals, so indexOf finds each title object itself. The
        // filter keeps the positions ascending.
        idols.filter { it.type == IdolWrapper.TITLE }.map { idols.indexOf(it) }.let { indexes -> titleIndexList.addAll(indexes) }
        adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the create and the card-tap flows use CREATE_IDOL, so any successful edit ends this
        // screen.
        if (requestCode == CREATE_IDOL && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }

    }
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

}
