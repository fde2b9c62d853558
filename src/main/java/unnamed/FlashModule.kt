/*
 * Builds a FlashViewModelFactory for the given skuId, passing it straight through.
 */
package unnamed

import com.android.duia.flash.viewmodel.FlashViewModelFactory

object FlashModule {
    fun provideFlashViewModelFactory(
        skuId: Int
    ): FlashViewModelFactory {
        return FlashViewModelFactory(skuId)
    }
}
