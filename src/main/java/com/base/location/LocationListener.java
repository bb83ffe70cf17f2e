package com.base.location;

import com.baidu.location.BDLocation;

/**
 * Told of each new position fix.
 */
public interface LocationListener {
    void update(BDLocation location);
}
