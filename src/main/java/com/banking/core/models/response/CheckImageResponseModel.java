package com.banking.core.models.response;

/**
 * The image of a cleared check.
 */
public class CheckImageResponseModel {
}
