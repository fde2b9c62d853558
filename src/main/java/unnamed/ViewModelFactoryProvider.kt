/*
 * Builds a new goods or banner view-model factory on each call, from a sku id plus a course type
 * or a position.
 */
package unnamed

import com.android.duia.courses.viewmodel.BannerViewModelFactory
import com.android.duia.courses.viewmodel.GoodsViewModelFactory

object ViewModelFactoryProvider {

    fun provideSystemClassViewModelFactory(skuId: Int, courseType: Int): GoodsViewModelFactory {
        return GoodsViewModelFactory(skuId, courseType)
    }

    fun provideBannerViewModelFactory(skuId: Int, position: Int): BannerViewModelFactory {
        return BannerViewModelFactory(skuId, position)
    }
}
