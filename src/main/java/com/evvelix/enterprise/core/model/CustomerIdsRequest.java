package com.evvelix.enterprise.core.model;

/**
 * Request body naming the customers whose permissions are fetched.
 */
public final class CustomerIdsRequest {
    public final Integer[] customerIds;

    public CustomerIdsRequest(Integer[] customerIds) {
        this.customerIds = customerIds;
    }
}
