/*
 * Exposes the preferences repository's state flow and turns the configured SOCKS5 port into a
 * square QR bitmap, logging encoding failures to the log repository. The flow is taken once at
 * construction, while the port is read again on every QR request.
 */
package dev.bg.jetbird.ui.screens.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.lifecycle.ViewModel;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import dagger.hilt.android.lifecycle.HiltViewModel;

import dev.bg.jetbird.di.IoDispatcher;
import dev.bg.jetbird.repository.LogRepositoryImpl;
import dev.bg.jetbird.repository.PreferencesRepositoryImpl;
import dev.bg.jetbird.repository.PreferencesState;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.flow.StateFlow;

@HiltViewModel
public final class HomeViewModel extends ViewModel {
    public final CoroutineDispatcher ioDispatcher;
    public final LogRepositoryImpl logRepository;
    public final StateFlow<PreferencesState> preferences;
    public final PreferencesRepositoryImpl preferencesRepository;

    @Inject
    public HomeViewModel(PreferencesRepositoryImpl preferencesRepository, LogRepositoryImpl logRepository, @IoDispatcher CoroutineDispatcher ioDispatcher) {
        Intrinsics.checkNotNullParameter(preferencesRepository, "preferencesRepository");
        Intrinsics.checkNotNullParameter(logRepository, "logRepository");
        Intrinsics.checkNotNullParameter(ioDispatcher, "ioDispatcher");
        this.preferencesRepository = preferencesRepository;
        this.logRepository = logRepository;
        this.ioDispatcher = ioDispatcher;
        this.preferences = preferencesRepository.getState();
    }

    /**
     * A QR code of the SOCKS5 proxy's address, loopback and the configured port as the engine binds
     * it, sized for the 260dp dialog; null when it cannot be encoded.
     */
    public final Bitmap createSocksQrCode(Context context) {
        // Converts 260dp to pixels and truncates, so a density of 2.75 gives 715 px per side.
        int size = (int) (260 * context.getResources().getDisplayMetrics().density);
        String address = "socks5://127.0.0.1:" + preferencesRepository.getSocksPort();
        try {
            BitMatrix matrix = new QRCodeWriter().encode(address, BarcodeFormat.QR_CODE, size, size);
            // Holds one ARGB int per pixel in row-major order, so 715 × 715 gives 511,225 entries
            // at that density.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // BitMatrix.get takes column then row, while the array index runs row by row;
                    // set bits become black modules.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            logRepository.log("Failed to create the SOCKS5 QR code: " + e.getMessage(), true);
            return null;
        }
    }
}
