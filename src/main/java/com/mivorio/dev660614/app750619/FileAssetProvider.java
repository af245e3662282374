/*
 * Serves files packed in the app's assets through content Uris, where the Uri path without its
 * leading slash is the asset path. openAssetFile and openTypedAssetFile return a descriptor from
 * the AssetManager that onCreate sets up. query reports one row of name, size when known, MIME
 * type and data for the same path. Writes are not supported: insert returns null, delete and
 * update report zero rows, and every Uri is typed image/jpeg.
 */
package com.mivorio.dev660614.app750619;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate; every open and query reads through it, so none of them work before onCreate
     * has run.
     */
    private AssetManager assetManager;

    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // The type is fixed and does not depend on the asset the Uri names.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // For example, path /Gallery/a.jpg becomes asset path Gallery/a.jpg once the first
        // character is dropped.
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            // openFd only works for assets stored uncompressed in the package. Any IOException is
            // rethrown as FileNotFoundException, the type this method declares.
            return assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Returns no descriptor; reads are served by the asset-file methods instead.
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Zero means the size is unknown, either because opening failed or because the asset is
        // empty; the SIZE column is then left out.
        long assetFileSize = 0;
        String assetPath = uri.getPath().substring(1);
        try {
            AssetFileDescriptor assetFileDescriptor = (assetPath != null) ? assetManager.openFd(assetPath) : null;
            if (assetFileDescriptor != null) {
                assetFileSize = assetFileDescriptor.getLength();
                // Only the length is needed, so the descriptor is closed straight away.
                assetFileDescriptor.close();
            }
        } catch (IOException e) {
            // whatever size was read before the failure is kept
        }
        String[] standardProjection;
        // The projection argument is ignored; columns are chosen by whether a size was found.
        if (assetFileSize == 0) {
            standardProjection = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        } else {
            standardProjection = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }
        MatrixCursor cursor = new MatrixCursor(standardProjection);
        if (assetFileSize == 0) {
            // For a 52000-byte asset a.jpg the other branch yields {a.jpg, 52000, image/jpeg,
            // a.jpg}. Here the size is dropped, and DATA holds the last path segment rather than a
            // filesystem path.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), assetFileSize, "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
