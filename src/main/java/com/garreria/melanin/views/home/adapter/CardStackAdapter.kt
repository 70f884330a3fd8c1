/*
 * Binds a list of discover-profile records to swipeable card views in a RecyclerView.
 * onBindViewHolder fills each CardViewHolder's texts, builds a tab strip with one tab per profile
 * picture, and sets up two nested flexbox lists, one for languages and one for basic info. The
 * selected tab is the state that tracks the current photo. The left and right tap areas and the
 * explore callback all go through showPhotoAt, which selects a tab and loads that picture via
 * loadProfileImage. The action buttons report codes 1, 2 and 3 to onRewindListener, and a scroll
 * listener added once per holder slides childView down mainView as the card scrolls.
 */
package com.garreria.melanin.views.home.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.base.network.model.DiscoverlistResponseFields
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.tabs.TabLayout
import com.garreria.melanin.R
import com.garreria.melanin.models.CustomBasicInfo
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.HeightOptions2
import com.garreria.melanin.utils.getAnimalIconRes
import com.garreria.melanin.utils.logError
import com.garreria.melanin.utils.stringOrDefault
import kotlin.math.roundToInt
import ui.profile.info.adapter.BasicInfoAdapter
import ui.profile.info.adapter.LanguagesAdapter

/**
 * cardHeight sizes the image frame and is the visible height used in the scroll-percentage math.
 * onImageClickListener receives the record, the main image view, the current tab index, and a
 * callback that takes a new index and shows that photo on this card.
 */
class CardStackAdapter(

    private var cardHeight: Int,
    private var discoverList: List<DiscoverlistResponseFields>,
    val onReportListener: (DiscoverlistResponseFields) -> Unit,
    val onRewindListener: (Int) -> Unit,
    val onImageClickListener: (DiscoverlistResponseFields, View, Int, (Int) -> Unit) -> Unit,

    ) :
    RecyclerView.Adapter<CardStackAdapter.CardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        // The layout is not attached here because the RecyclerView adds the view itself; the
        // holder looks up and caches all child views once.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_spot, parent, false)
        return CardViewHolder(view)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.apply {
            Log.e("scroll", "0")
            // Holders are recycled, so the scroll is reset to make every rebound card start at its
            // top.
            scrollMain.scrollTo(0, 0)
            discoverList[position].apply {
                // The tag is the user id as text, or "-1" when the id is null, so the card's view
                // can be matched back to a user.
                itemView.tag = this.iUserId?.toString() ?: "-1"
                nameText.text = "${this.vName?.trim()}, ${this.iAge.toString().trim()}"
                cityText.text = this.vReligiousBelief
                // A recycled holder still has tabs from its previous profile; without clearing
                // them, tabs would pile up across bindings.
                tabIndicator.removeAllTabs()

                // A distance of exactly 0 is shown as unknown rather than as zero miles.
                if (this.iDistance == 0) {
                    locationText.text =
                        itemView.context.getString(R.string.lbl_distance_away_unknown)
                } else {
                    locationText.text =
                        itemView.context.getString(R.string.lbl_miles_away, this.iDistance)
                }
                // Only the value 2 shows the verified badge; any other value, including null,
                // hides it.
                if (this.tiIsProfileVerifiedByAdmin != 2) {
                    verifyImage.visibility = View.GONE
                } else {
                    verifyImage.visibility = View.VISIBLE
                }

                // One tab is added per picture. The tab text is the card position rather than the
                // photo index, so the tabs act only as a page indicator whose selected index
                // drives photo navigation.
                this.vProfilePic?.forEachIndexed { index, userImage ->
                    try {
                        val tabEntry = tabIndicator.newTab().apply {
                            this.text = position.toString()
                        }
                        tabIndicator.addTab(tabEntry)
                    } catch (e: Exception) {
                        e.stackTrace.logError()
                    }

                }
                // toString turns a null description into the text "null", which then goes through
                // the icon lookup and the dash split.
                embedSymbolAndDescription(this.vAnimalDescribe.toString())
                genderText.text = this.iLookingFor
                descriptionText.text = this.vLookingForSomeone
                val mLanguagesList = ArrayList<String>()
                // The split does not trim, so "Touch, Words" yields "Touch" and " Words" with a
                // leading space.
                this.vLoveLanguage?.split(",")?.forEach {
                    mLanguagesList.add(it)
                }
                // A new layout manager and adapter are created on every bind, so nothing from the
                // previous profile carries over.
                languagesRecycler.layoutManager = FlexboxLayoutManager(
                    languagesRecycler.context
                ).apply {
                    flexDirection = FlexDirection.ROW
                    justifyContent = JustifyContent.FLEX_START
                    alignItems = AlignItems.STRETCH
                }

                languagesRecycler.adapter =
                    LanguagesAdapter(languagesRecycler.context, mLanguagesList)

                originText.text = this.vParentalOrigin
                religionText.text = this.vReligiousBelief
                childrenText.text = this.vChildren
                sickleCellText.text = this.vSickleCell
                occupationText.text = this.vOccupation
                educationText.text = this.vEducation

                reportImage.setOnClickListener {
                    onReportListener(this)
                }

                dislikeButton.setOnClickListener {
                    onRewindListener(1)
                }
                rewindButton.setOnClickListener {
                    onRewindListener(2)
                }
                likeButton.setOnClickListener {
                    onRewindListener(3)
                }

                // The height is matched as a substring of each option text, and the first option
                // that contains it wins. A null height searches for "-1".
                val heightInInches = this.iHeight?.toString() ?: "-1"
                val newHeight =
                    HeightOptions2.getHeightOptions().firstOrNull { x -> x.contains(heightInInches) }
                val oldHeight = "${this.iHeight} cm"
                // The chosen text is split at "(", so finalValue[0] is everything before the first
                // parenthesis; text with no "(" stays whole.
                val finalValue = newHeight.stringOrDefault(oldHeight).split("(")

                // Entries are added in a fixed order: height, body type, education, religion,
                // children, sickle cell. An entry is skipped only when its drawable resolves to
                // null. Null fields appear as the text "null" because of string templates.
                val mBasicInfoList = ArrayList<CustomBasicInfo>().apply {
                    basicInfoRecycler.context.getDrawable(R.drawable.ic_height)?.let {
                        CustomBasicInfo(
                            finalValue[0],
                            it
                        )
                    }?.let {
                        add(
                            it
                        )
                    }
                    basicInfoRecycler.context.getDrawable(R.drawable.ic_body_type)?.let {
                        CustomBasicInfo(
                            "$vBodyType",
                            it
                        )
                    }?.let {
                        add(
                            it
                        )
                    }
                    basicInfoRecycler.context.getDrawable(R.drawable.ic_education_icon)?.let {
                        CustomBasicInfo(
                            "$vEducation",
                            it
                        )
                    }?.let {
                        add(
                            it
                        )
                    }
                    basicInfoRecycler.context.getDrawable(R.drawable.ic_religious)?.let {
                        CustomBasicInfo(
                            "$vReligiousBelief",
                            it
                        )
                    }?.let {
                        add(
                            it
                        )
                    }
                    basicInfoRecycler.context.getDrawable(R.drawable.ic_baby_boy)?.let {
                        CustomBasicInfo(
                            "$vChildren",
                            it
                        )
                    }?.let {
                        add(
                            it
                        )
                    }
                    basicInfoRecycler.context.getDrawable(R.drawable.ic_sickle_cell)?.let {
                        CustomBasicInfo(
                            "$vSickleCell",
                            it
                        )
                    }?.let {
                        add(
                            it
                        )
                    }
                }
                basicInfoRecycler.layoutManager = FlexboxLayoutManager(
                    languagesRecycler.context
                ).apply {
                    flexDirection = FlexDirection.ROW
                    justifyContent = JustifyContent.FLEX_START
                    alignItems = AlignItems.STRETCH
                }

                basicInfoRecycler.adapter =
                    BasicInfoAdapter(languagesRecycler.context, mBasicInfoList)

                // The height text keeps the full matched option, while the basic-info chip shows
                // only the part before "(".
                heightText.text = newHeight.stringOrDefault(oldHeight)
                bodyText.text = this.vBodyType

                // selectedTabPosition is the current photo index, so the left tap steps back one
                // photo and does nothing on the first.
                leftTapArea.setOnClickListener {
                    val tabPosition =
                        tabIndicator.selectedTabPosition
                    if (tabPosition > 0) {
                        showPhotoAt(tabPosition - 1, holder, this)
                    }
                }

                rightTapArea.setOnClickListener {
                    val tabPosition =
                        tabIndicator.selectedTabPosition
                    // itemCount is really the last valid index. For example, with 3 pictures it is
                    // 2, so a right tap on tab 2 does nothing; with no pictures it is 0, so
                    // nothing moves.
                    val itemCount = vProfilePic?.size?.minus(1) ?: 0
                    if (tabPosition < itemCount) {
                        showPhotoAt(tabPosition + 1, holder, this)
                    }
                }


                exploreImage.setOnClickListener {
                    // The callback lets whoever handles the click move this card to another photo
                    // later, through the same tab-and-load path as the tap areas.
                    onImageClickListener(this@apply,itemImage,tabIndicator.selectedTabPosition){ newPosition ->
                        showPhotoAt(newPosition, holder, this@apply)
                    }

                }

                // The first picture becomes the head image, matching the first tab.
                if (this@apply.vProfilePic.isNullOrEmpty().not()) {
                    val headImageURL = this.vProfilePic?.get(0)?.vImage
                    loadProfileImage(headImageURL,holder)

                } else {
                    // Clearing the pending Glide request stops a load started for a previous
                    // profile from landing on this recycled view before the placeholder is set.
                    Glide.with(itemView.context).clear(itemImage)
                    itemImage.setImageResource(R.drawable.ic_placeholder)
                }
                CommonUtils.disableTabs(tabIndicator)
            }
            // The layout params are changed in place, so the new height applies when the view is
            // next laid out.
            frameImage.layoutParams.height = cardHeight

            // Moves the child view down the main view in proportion to how far the card is scrolled.
            // Added once per holder: a rebound holder keeps the listener it has.
            if (scrollListener == null) scrollListener = ViewTreeObserver.OnScrollChangedListener {
                // The listener reads this holder's scroll view each time, so it follows whatever
                // profile is currently bound.
                val scrollY = scrollMain.scrollY
                // Nothing moves at the very top, so the margin keeps its last value there.
                if (scrollY > 0) {
                    val totalHeight = scrollMain.getChildAt(0).height
                    // perc is the scroll offset divided by how far the content can scroll past the
                    // card height. For example, content 2000, cardHeight 1000 and scrollY 500 give
                    // 0.5.
                    val perc = (scrollY.toFloat() / (totalHeight - cardHeight).toFloat()).toDouble()
                    Log.e("ScrollBarPercent", "" + perc.toString())
                    // The range is how far childView can travel inside mainView. With mainView 800
                    // and childView 200, the range is 600, so at perc 0.5 the top margin becomes
                    // 300.
                    val range =
                        mainView.height - childView.height - 0
                    val scrolledAmount = range * perc
                    val lp = childView.layoutParams as ConstraintLayout.LayoutParams
                    lp.topMargin = (0 + scrolledAmount).roundToInt()
                    childView.layoutParams = lp
                }
            }.also { scrollMain.viewTreeObserver.addOnScrollChangedListener(it) }
        }
    }

    /**
     * setItems only replaces the list reference; refreshing the displayed cards is left to the
     * caller.
     */
    fun setItems(discoverlistResponseFields: MutableList<DiscoverlistResponseFields>) {
        discoverList= discoverlistResponseFields
    }

    override fun getItemCount(): Int {
        return discoverList.size
    }

    /**
     * All lookups run once, when the holder is created. scrollListener stays null until the first
     * bind installs the listener, and it is never removed here.
     */
    class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.item_name)
        val cityText: TextView = view.findViewById(R.id.item_city)
        val locationText: TextView = view.findViewById(R.id.item_location)

        val itemImage: ImageView = view.findViewById(R.id.item_image)
        val leftTapArea: LinearLayout = view.findViewById(R.id.ll_left_tap)
        val rightTapArea: LinearLayout = view.findViewById(R.id.ll_right_tap)
        private val infoButton: ImageView = view.findViewById(R.id.btn_info)
        val exploreImage: ImageView = view.findViewById(R.id.imgExplore)
        val tabIndicator: TabLayout = view.findViewById(R.id.tab_indicator)

        val genderText: TextView = view.findViewById(R.id.tvUsergender)
        val descriptionText: TextView = view.findViewById(R.id.tvUserDescription)
        val animalNameText: TextView = view.findViewById(R.id.tvAnimalName)
        val personTypeText: TextView = view.findViewById(R.id.tvPersonTypeDescription)
        private val languageText: TextView = view.findViewById(R.id.tvUserLanguage)

        val originText: TextView = view.findViewById(R.id.tvUserOrigin)
        val religionText: TextView = view.findViewById(R.id.tvUserReligion)
        val childrenText: TextView = view.findViewById(R.id.tvUserChildren)
        val sickleCellText: TextView = view.findViewById(R.id.tvUserSCell)
        val occupationText: TextView = view.findViewById(R.id.tvUserOccupation)
        val educationText: TextView = view.findViewById(R.id.tvUserEducation)

        val heightText: TextView = view.findViewById(R.id.tvUserHeight)
        val bodyText: TextView = view.findViewById(R.id.tvUserBody)
        val animalTypeImage: ImageView = view.findViewById(R.id.img_animal_type)
        val frameImage: FrameLayout = view.findViewById(R.id.frameImage)
        val reportImage: ImageView = view.findViewById(R.id.ivReport)
        val rewindButton: ImageView = view.findViewById(R.id.btn_rewind)
        val dislikeButton: ImageView = view.findViewById(R.id.btn_dislike)
        val likeButton: ImageView = view.findViewById(R.id.btn_like)
        val languagesRecycler: RecyclerView = view.findViewById(R.id.rvLanguages)
        val basicInfoRecycler: RecyclerView = view.findViewById(R.id.rvBasicInfo)
        val scrollMain: ScrollView = view.findViewById(R.id.scrollMain)
        val childView: View = view.findViewById(R.id.viewChild)
        val mainView: View = view.findViewById(R.id.viewMain)
        val verifyImage: ImageView = view.findViewById(R.id.imgVerify)
        var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null


    }

    /**
     * An index of -1 is ignored; TabLayout reports -1 when no tab is selected. The tab is selected
     * first, and the image loads only when the index is inside the picture list.
     */
    private fun showPhotoAt(position: Int, viewHolder: CardViewHolder,discoverlistResponseFields: DiscoverlistResponseFields) {

        if (position != -1) {
            viewHolder.tabIndicator.selectTab(viewHolder.tabIndicator.getTabAt(position), true)
           if ((discoverlistResponseFields.vProfilePic?.size ?: 0) > position ) {
               val headImageURL = discoverlistResponseFields.vProfilePic?.get(position)?.vImage
               loadProfileImage(headImageURL,viewHolder)
           }
        }
    }

    /**
     * The icon is set before the split, so it still shows even if the split fails. The text is
     * split at an en dash: "Lion – Leader" gives "Lion " as the name and "Leader" as the type.
     * Text with no dash throws on it[1]; the exception is caught and logged, leaving the previous
     * texts in place.
     */
    private fun CardViewHolder.embedSymbolAndDescription(chosenAnimal: String) {
        try {
            this.animalTypeImage.setImageDrawable(
                ContextCompat.getDrawable(
                    this.animalTypeImage.context,
                    getAnimalIconRes(chosenAnimal)
                )
            )
            chosenAnimal.split("\u2013").let {
                this.animalNameText.text = it[0]
                this.personTypeText.text = it[1].trim()
            }
        } catch (e: Exception) {
            e.stackTrace.logError()
        }
    }



    /**
     * The default-options placeholder is replaced by this request's spinning progress drawable, so
     * the spinner shows while the image loads. Exceptions are logged rather than thrown to the
     * bind.
     */
    private fun loadProfileImage(url: String?, cardViewHolder: CardViewHolder) {
        try {
            val options: RequestOptions =
                RequestOptions().placeholder(R.drawable.ic_placeholder)
            val circularProgressDrawable =
                CircularProgressDrawable(cardViewHolder.itemView.context)
            circularProgressDrawable.apply {
                strokeWidth = 5.0f
                centerRadius = 30.0f
                start()
            }
            Glide.with(cardViewHolder.itemView.context).applyDefaultRequestOptions(options)
                .load(url).centerCrop().placeholder(circularProgressDrawable)
                .into(cardViewHolder.itemImage)
        } catch (e: Exception) {
            e.stackTrace.logError()
        }
    }
}
