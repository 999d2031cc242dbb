/*
 * Lays out a full-width column that holds a box containing the pager and, when there is more than
 * one page, a page indicator after the box. The box is sized by $width and hosts
 * com.bumptech.glide.d_2.f, which receives $pagerState, $arrangement and a PagerPageContent lambda
 * built from the page count, titles, spacing, enabled flag and page-change callback. The indicator
 * shows the current page reduced modulo the page count, with a remembered s1_2 callback over the
 * pager state, page count and $scope. Every c0 must be followed by k or m0 and later closed by
 * p(true).
 */
package app.pager;

import androidx.compose.runtime.s1_2;

import i0.o1_2;
import i0.x1_2;

import java.util.List;

public final class TitlePagerContent implements nh.n {
    public final float $width;
    public final int $pageCount;
    public final m0.c_2 $pagerState;
    public final ik.c0_2 $scope;
    public final o1_2 $arrangement;
    public final List $titles;
    public final float $spacing;
    public final boolean $enabled;
    public final nh.k_2 $onPageChange;

    public TitlePagerContent(float width, int pageCount, m0.c_2 pagerState, ik.c0_2 scope, o1_2 arrangement, List titles, float spacing, boolean enabled, nh.k_2 onPageChange) {
        this.$width = width;
        $pageCount = pageCount;
        $pagerState = pagerState;
        $scope = scope;
        $arrangement = arrangement;
        $titles = titles;
        $spacing = spacing;
        $enabled = enabled;
        this.$onPageChange = onPageChange;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.q_2 composerArg = (androidx.compose.runtime.q_2) composer;
        int changedFlags = (Integer) changed;
        // P may skip only when the low two bits equal 2. For example, changed 2 skips, while 0 or
        // 3 runs the body.
        boolean shouldRun = (changedFlags & 3) != 2;
        int force = changedFlags & 1;
        androidx.compose.runtime.w_2 composerImpl = (androidx.compose.runtime.w_2) composerArg;
        if (composerImpl.P(force, shouldRun)) {
            a2.q_2 modifier = a2.q_2.b;
            a2.t_2 columnModifier = x1_2.b(modifier, 1.0F);
            i0.u_2 columnPolicy = i0.s_2.a(i0.h_2.c, a2.d_2.n, composerImpl, 0);
            int keyHash = Long.hashCode(composerImpl.T);
            androidx.compose.runtime.o1_2 localMap = composerImpl.l();
            a2.t_2 materialized = a2.a_2.c(columnModifier, composerImpl);
            a3.i_2.D8.getClass();
            a3.g_2 nodeFactory = a3.h_2.b;
            // The branch on S calls either k with nodeFactory or m0. The I, w and E calls after it
            // store the column policy, the locals, the key hash and the modifier, in the order the
            // box repeats below.
            composerImpl.c0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.m0();
            }
            a3.f_2 setMeasurePolicy = a3.h_2.f;
            androidx.compose.runtime.k_2.I(composerImpl, columnPolicy, setMeasurePolicy);
            a3.f_2 setLocalMap = a3.h_2.e;
            androidx.compose.runtime.k_2.I(composerImpl, localMap, setLocalMap);
            Integer boxedKeyHash = keyHash;
            a3.f_2 setKeyHash = a3.h_2.g;
            androidx.compose.runtime.k_2.w(composerImpl, boxedKeyHash, setKeyHash);
            a3.e_2 applyKeyHash = a3.h_2.h;
            androidx.compose.runtime.k_2.E(composerImpl, applyKeyHash);
            a3.f_2 setModifier = a3.h_2.d;
            androidx.compose.runtime.k_2.I(composerImpl, materialized, setModifier);
            // An empty group is opened and closed at once, which keeps the Y and p calls paired.
            composerImpl.Y(-1466884866);
            composerImpl.p(false);
            // The box fills the width through x1_2.b with 1.0F and then gets x1_2.c with $width.
            a2.t_2 pagerModifier = x1_2.c(x1_2.b(modifier, 1.0F), this.$width);
            y2.o0_2 boxPolicy = i0.l_2.d(a2.d_2.b, false);
            int boxKeyHash = Long.hashCode(composerImpl.T);
            androidx.compose.runtime.o1_2 boxLocalMap = composerImpl.l();
            a2.t_2 boxMaterialized = a2.a_2.c(pagerModifier, composerImpl);
            // The box node reuses the same nodeFactory and setter references that were read for
            // the column.
            composerImpl.c0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.m0();
            }
            androidx.compose.runtime.k_2.I(composerImpl, boxPolicy, setMeasurePolicy);
            androidx.compose.runtime.k_2.I(composerImpl, boxLocalMap, setLocalMap);
            // The key hash and both key setters go through this single k_2.o call, where the
            // column used w followed by E.
            com.mbridge.msdk.config.component.common.express.node.k_2.o(boxKeyHash, composerImpl, setKeyHash, composerImpl, applyKeyHash);
            androidx.compose.runtime.k_2.I(composerImpl, boxMaterialized, setModifier);
            i0.c0_2 fillWidth = x1_2.c;
            int pageCount = $pageCount;
            m0.c_2 pagerState = $pagerState;
            // The page lambda is wrapped by u1.e_2.c under a fixed int key before it is handed to
            // the pager.
            u1.d_2 pageContent = u1.e_2.c(-1951815729,
                    new PagerPageContent(pageCount, $titles, pagerState, $spacing, $enabled, $onPageChange), composerImpl);
            com.bumptech.glide.d_2.f(pagerState, fillWidth, $arrangement, null, 1, 0.0F, null, null, false, null, null, null, pageContent, composerImpl, 24624);
            m0.b0_2 pagerBase = pagerState;
            // This closes the box node from the second c0, so the indicator that follows belongs
            // to the column, not to the box.
            composerImpl.p(true);
            // With one page or none, no indicator is drawn and only an empty Y/p group is
            // recorded.
            if (pageCount > 1) {
                composerImpl.Y(-1464454961);
                // Non-negative remainder of the current page.
                int currentPage = (pagerBase.d.a() % pageCount + pageCount) % pageCount;
                // The non-short-circuit | runs every check on each pass. The callback is rebuilt
                // when the pager state, page count or scope reports a change, or when the slot
                // holds p_2.a.
                boolean invalid = composerImpl.f(pagerBase) | composerImpl.d(pageCount);
                ik.c0_2 scope = $scope;
                boolean invalidAll = invalid | composerImpl.h(scope);
                Object onPageSelected = composerImpl.M();
                if (invalidAll || onPageSelected == androidx.compose.runtime.p_2.a) {
                    onPageSelected = new s1_2(pagerBase, pageCount, scope, 2);
                    composerImpl.j0(onPageSelected);
                }
                // The indicator gets the computed currentPage, the remembered callback and a
                // full-width modifier padded through i0.c_2.y.
                MovieComposablesKt.PageIndicator(pageCount, currentPage, (nh.k_2) onPageSelected,
                        i0.c_2.y(x1_2.b(modifier, 1.0F), 0.0F, 12, 0.0F, 8, 5), composerImpl, 3072);
                composerImpl.p(false);
            } else {
                composerImpl.Y(-1463583334);
                composerImpl.p(false);
            }
            // This closes the column node from the first c0, and must stay the last p before the
            // method returns.
            composerImpl.p(true);
        } else {
            composerImpl.S();
        }
        return yg.b0_2.a;
    }
}
