/*
 * Hosts the video-selection screens inside a navigation host and wraps them with a side drawer, a
 * banner ad area and the remove-ads purchase flow. On creation it reads the chosen file path and
 * URI from the launching intent. It then checks the app-wide billing helper to decide whether ads
 * and the remove-ads menu entry show, and registers a purchase listener that hides them once the
 * product is bought. Presenters register themselves through the setter methods, then ask the
 * activity to show the remove-ads dialog, play an interstitial ad or open the player. Each
 * interstitial outcome (completed, hidden, not displayed) is reported to the stored
 * conversion-complete presenter.
 */
package com.welrevel.videocompress.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.Navigation
import androidx.navigation.NavController
import com.android.billingclient.api.Purchase
import com.google.android.material.navigation.NavigationView
import com.welrevel.videocompress.R
import com.welrevel.videocompress.VideoCompressApplication
import com.welrevel.videocompress.billingHelper.BillingClientHelper
import com.welrevel.videocompress.billingHelper.BillingStatusListener
import com.welrevel.videocompress.databinding.ActivityVideoSelectionBinding
import com.welrevel.videocompress.dialogs.RemoveAdsDialog
import com.welrevel.videocompress.presenter.ConversionCompletePresenter
import com.welrevel.videocompress.presenter.OnProductPurchasedListener
import com.welrevel.videocompress.presenter.RemoveAdsDialogPresenter
import com.welrevel.videocompress.presenter.VideoSelectionPresenter
import com.welrevel.videocompress.utils.StartAppUtils
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd

class VideoSelectionActivity : AppCompatActivity(),
        NavigationView.OnNavigationItemSelectedListener, RemoveAdsDialogPresenter, StartAppUtils.InterstitialAdListener {

    lateinit var binding: ActivityVideoSelectionBinding

    lateinit var navController: NavController
    /**
     * Filled from the launching intent's "selected_file_path" extra; stays empty when that extra
     * is absent.
     */
    var selectedFilePath: String = ""

    var selectedVideoURI: Uri? = null
    /**
     * Set from outside this class; when true on resume, the registered selection presenter is
     * asked to handle the conversion, so a conversion that ends while paused is dealt with once
     * the user returns.
     */
    var isConversionCompeted = false
    /**
     * Public flag for foreground state: set in onPause and cleared in onResume.
     */
    var isAppInBackground: Boolean = false
    private lateinit var billingClientHelper: BillingClientHelper
    /**
     * Updated by the destination listener on each navigation, holding the id of the screen now
     * shown.
     */
    private var currentFragmentId: Int = 0
    private lateinit var navigationView: NavigationView
    private var videoSelectionPresenter: VideoSelectionPresenter? = null
    private var conversionCompletePresenter: ConversionCompletePresenter? = null
    /**
     * Set only when the purchase starts from the dialog, so the purchase callback knows to close
     * the dialog as well.
     */
    private var isPurchaseFromDialog: Boolean = false
    /**
     * True only while the product is not owned; it gates showRemoveAdsDialog.
     */
    private var isDisplayRemoveAdsDialog: Boolean = false
    /**
     * Created only when the product is not yet owned; otherwise it stays null when passed to the
     * ad loader.
     */
    private var interstitialAd: StartAppAd? = null

    /**
     * Notified after a successful purchase, letting the current screen react.
     */
    private var productPurchasedListener: OnProductPurchasedListener? = null

    fun setProductPurchasedListener(productPurchasedListener: OnProductPurchasedListener) {
        this.productPurchasedListener = productPurchasedListener
    }

    fun manageVideoSelectionPresenter(presenter: VideoSelectionPresenter) {
        this.videoSelectionPresenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_selection)


        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Runs after setContentView because it reads the binding's navigation view and ad
        // container.
        startBillingProcess()

        selectedFilePath = intent.getStringExtra("selected_file_path") ?: ""
        selectedVideoURI = intent.getParcelableExtra("selected_file_uri")

        navController = Navigation.findNavController(this, R.id.nav_host_fragment)

        navController.addOnDestinationChangedListener { navController, destination, arguments ->
            Log.d("navController", "navigated to ----> " + destination.label)
            currentFragmentId = destination.id
        }

        navigationView = findViewById(R.id.navigation_view)
        navigationView.setNavigationItemSelectedListener(this)
    }

    private fun startBillingProcess() {
        // The helper comes from the application object, so it outlives this activity; hence the
        // listener is cleared in onDestroy.
        billingClientHelper = VideoCompressApplication.instance.billingClientHelper
        // Both branches set the menu entry, banner and dialog flag together, so these three agree
        // with the stored purchase state at start.
        if (billingClientHelper.isPurchased(BillingClientHelper.removeAdsId)) {
            val navigationMenu: Menu = binding.navigationView.menu
            val removeAdsMenu: MenuItem = navigationMenu.findItem(R.id.menu_remove)
            removeAdsMenu.isVisible = false
            StartAppUtils.displayBannerAd(binding.adViewContainer, false)
            isDisplayRemoveAdsDialog = false
        } else {
            interstitialAd = StartAppAd(this)
            val navigationMenu: Menu = binding.navigationView.menu
            val removeAdsMenu: MenuItem = navigationMenu.findItem(R.id.menu_remove)
            removeAdsMenu.isVisible = true
            StartAppUtils.displayBannerAd(binding.adViewContainer, true)
            isDisplayRemoveAdsDialog = true
        }

        // On a purchase the banner is hidden, the flag cleared, the menu entry hidden and
        // purchases re-queried, matching the owned branch above.
        billingClientHelper.setBillingStatusListener(object : BillingStatusListener {
            override fun onProductPurchased(purchase: Purchase) {
                Log.d("BillingLifecycle", "onProductPurchased: Product Purchased " + purchase.sku)
                StartAppUtils.displayBannerAd(binding.adViewContainer, false)
                isDisplayRemoveAdsDialog = false
                productPurchasedListener?.onProductPurchased()
                Log.d("billingProcessor", "Product Purchased " + purchase.sku)
                val navigationMenu: Menu = navigationView.menu
                val removeAdsMenu: MenuItem = navigationMenu.findItem(R.id.menu_remove)
                removeAdsMenu.isVisible = false
                billingClientHelper.queryPurchases()
                if (isPurchaseFromDialog) {
                    RemoveAdsDialog.cancel()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the listener registered in startBillingProcess, which captures this activity, so
        // the app-wide helper keeps no reference to a destroyed screen.
        billingClientHelper.setBillingStatusListener(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button opens the drawer rather than navigating up.
        if (item.itemId == android.R.id.home) {
            binding.drawerLayout.openDrawer(GravityCompat.START)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Does nothing once the product is owned. The dialog shows the store price when product
     * details are available and falls back to the plain remove-ads label when they are null.
     */
    fun showRemoveAdsDialog() {
        if (isDisplayRemoveAdsDialog) {
            RemoveAdsDialog.display(
                    supportFragmentManager,
                    this,
                    billingClientHelper.getSkuDetails(BillingClientHelper.removeAdsId)?.price ?: getString(R.string.remove_ads)
            )
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // If no activity can handle the store intent, startActivity throws and the user sees a
            // short toast instead.
            R.id.menu_more -> try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")
                intent.setPackage("com.android.vending")
                startActivity(intent)
            } catch (exception: Exception) {
                Toast.makeText(this, getString(R.string.application_not_found), Toast.LENGTH_SHORT).show()
            }

            // Starts a purchase directly, without setting isPurchaseFromDialog, so the
            // dialog-close step in the purchase callback is skipped.
            R.id.menu_remove -> {
                billingClientHelper.buy(this, BillingClientHelper.removeAdsId)
            }

            R.id.menu_share -> {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.type = "text/*"
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Checkout this app for Video Compressor: https://play.google.com/store/apps/details?id=com.welrevel.videocompress")
                startActivity(Intent.createChooser(shareIntent, "Share App"))
            }
        }
        // Every drawer choice, including unrecognized ones, closes the drawer and reports the item
        // as handled.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does back reach the
        // default handling.
        if (binding.drawerLayout.isDrawerOpen(binding.navigationView)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onPurchaseClicked() {
        isPurchaseFromDialog = true
        billingClientHelper.buy(this, BillingClientHelper.removeAdsId)
    }

    override fun onCancelClicked() {
        RemoveAdsDialog.cancel()
    }

    /**
     * Stores the presenter before loading, so whichever ad callback fires later can report to it.
     */
    fun showInterstitialAd(isProductPurchased: Boolean, presenter: ConversionCompletePresenter) {
        conversionCompletePresenter = presenter
        StartAppUtils.loadInterstitialAd(interstitialAd, isProductPurchased, this)
    }

    override fun onInterstitialAdCompleted() {
        conversionCompletePresenter?.onInterstitialAdFinished()
    }

    override fun onPause() {
        super.onPause()
        isAppInBackground = true
    }

    override fun onResume() {
        super.onResume()
        isAppInBackground = false
        if (isConversionCompeted) {
            videoSelectionPresenter?.manageConversion()
        }
    }

    /**
     * adHidden and adNotDisplayed end the same way as onInterstitialAdCompleted, so the presenter
     * continues whether the ad was shown, closed or failed to appear.
     */
    override fun adHidden(ad: Ad?) {
        conversionCompletePresenter?.onInterstitialAdFinished()
    }

    override fun adNotDisplayed(ad: Ad?) {
        conversionCompletePresenter?.onInterstitialAdFinished()
    }

    /**
     * Passes the path under the same extra key this activity reads in onCreate.
     */
    fun redirectToPlayerActivity(filePath: String) {
        val intent = Intent(this, VideoPlayerActivity::class.java)
        intent.putExtra("selected_file_path", filePath)
        startActivity(intent)
    }
}
