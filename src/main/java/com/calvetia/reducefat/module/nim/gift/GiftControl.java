/*
 * Routes incoming gifts to two banners and a FIFO queue: loadGift merges or enqueues, and showNext
 * hands queued gifts to idle banners. Each banner's onFinish callback calls showNext again, so the
 * queue drains as banners free up, and the constructor's listener registration is what keeps that
 * loop running. cleanAll drops the queue and takes both banners down without any callback.
 */
package com.calvetia.reducefat.module.nim.gift;

import java.util.LinkedList;

/**
 * 两条送礼横幅的调度：新礼物若与某条正在显示的是同一连击就累加到那条，
 * 否则排队（队列中已有同一连击的也合并），有空闲横幅就按顺序播出。
 */
public class GiftControl implements GiftFrameLayout.OnGiftFinishListener {

    /**
     * Fixed order matters: showNext always fills the first idle banner in this array before the
     * second.
     */
    private final GiftFrameLayout[] layouts;
    private final LinkedList<GiftModel> queue = new LinkedList<>();

    public GiftControl(GiftFrameLayout giftFrameLayout1, GiftFrameLayout giftFrameLayout2) {
        layouts = new GiftFrameLayout[]{giftFrameLayout1, giftFrameLayout2};
        for (GiftFrameLayout layout : layouts) {
            layout.setOnGiftFinishListener(this);
        }
    }

    /**
     * Checks banners on show first, then the queue, then appends. A banner that is fading out
     * still counts as showing. Example: U sends G x3 while a banner shows U/G x1, so that banner
     * goes to x4 and nothing is queued.
     */
    public void loadGift(GiftModel gift) {
        if (gift == null) {
            return;
        }
        for (GiftFrameLayout layout : layouts) {
            if (layout.isShowing() && layout.getGift().isSameCombo(gift)) {
                layout.addCount(gift.getGiftCount());
                return;
            }
        }
        for (GiftModel waiting : queue) {
            if (waiting.isSameCombo(gift)) {
                // Mutates the queued model in place, so when it is polled later it already shows
                // the summed count.
                waiting.setGiftCount(waiting.getGiftCount() + gift.getGiftCount());
                return;
            }
        }
        queue.add(gift);
        showNext();
    }

    /** Empties the queue and takes both banners down (the room is closing). */
    public void cleanAll() {
        // The queue is emptied first so nothing is left to refill the banners; clear itself does
        // not call onFinish.
        queue.clear();
        for (GiftFrameLayout layout : layouts) {
            layout.clear();
        }
    }

    @Override
    public void onFinish(GiftFrameLayout layout) {
        // Which banner finished does not matter; the loop gives the head of the queue to the first
        // idle banner.
        showNext();
    }

    private void showNext() {
        for (GiftFrameLayout layout : layouts) {
            // Stops as soon as the queue runs dry, so a single queued gift fills only the first
            // idle banner.
            if (queue.isEmpty()) {
                return;
            }
            if (!layout.isShowing()) {
                layout.show(queue.poll());
            }
        }
    }
}
