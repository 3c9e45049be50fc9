package com.mimevel.client.image.core.model;

/**
 * How an image is fitted to its view when its size is computed: FIT_INSIDE keeps the whole image
 * inside the view, CROP fills the view and crops what is left over.
 */
public enum ScaleType
{
    FIT_INSIDE, CROP
}
