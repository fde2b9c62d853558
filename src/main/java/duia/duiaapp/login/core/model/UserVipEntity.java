/*
 * Gives the three purchase lists value equality, so two records fetched at different times compare
 * equal when the back end sends the same lists, and equal records hash alike.
 */
package duia.duiaapp.login.core.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * What the signed-in user has bought: the skus (with the state of each), the class ids and the
 * question-bank vip skus. Two entities are equal when all three lists are equal.
 */
public class UserVipEntity implements Serializable {

    private List<SkuIdsBean> skuIds;
    private List<Integer> classIds;
    private List<Integer> vipSkuIds;

    public List<SkuIdsBean> getSkuIds() {
        return skuIds;
    }

    public List<Integer> getClassIds() {
        return classIds;
    }

    public List<Integer> getVipSkuIds() {
        return vipSkuIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserVipEntity)) return false;
        UserVipEntity that = (UserVipEntity) o;
        // Objects.equals counts two null lists as equal but a null list and an empty one as
        // different. List equality also depends on order, so the same skus in another order make
        // the records unequal.
        return Objects.equals(skuIds, that.skuIds) && Objects.equals(classIds, that.classIds)
                && Objects.equals(vipSkuIds, that.vipSkuIds);
    }

    @Override
    public int hashCode() {
        // Built from the same three lists as equals, so equal records give equal hashes and can
        // serve as map keys or set members.
        return Objects.hash(skuIds, classIds, vipSkuIds);
    }

    public static class SkuIdsBean implements Serializable {
        private long skuId;
        private int state;

        public long getSkuId() {
            return skuId;
        }

        public int getState() {
            return state;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SkuIdsBean)) return false;
            SkuIdsBean that = (SkuIdsBean) o;
            // A sku matches only when both the id and the state match; for example, sku 12 in
            // state 1 differs from sku 12 in state 2.
            return skuId == that.skuId && state == that.state;
        }

        @Override
        public int hashCode() {
            return Objects.hash(skuId, state);
        }
    }
}
