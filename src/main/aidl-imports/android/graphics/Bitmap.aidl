// Import-only declaration of the framework class.
package android.graphics;

parcelable Bitmap;
