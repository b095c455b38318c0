// Stand-in for the ConvenientBanner library: makes the holder that builds each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
