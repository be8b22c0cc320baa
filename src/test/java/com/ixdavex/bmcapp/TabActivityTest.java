package com.ixdavex.bmcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class TabActivityTest extends PruebaApp {

    private static List<String> pestañas(TabActivity tab) {
        TabLayout tabs = tab.findViewById(R.id.tabs);
        List<String> titulos = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titulos.add(tabs.getTabAt(i).getText().toString());
        }
        return titulos;
    }

    @Test
    public void cadaRolVeSusPestañas() {
        assertEquals(List.of("Recarga", "Registros", "Reporte"), pestañas(entrar("juan", "juan123")));
        assertEquals(List.of("Recarga", "Registros", "Depósitos", "Reporte"), pestañas(entrar("admin", "admin123")));
        assertEquals(List.of("Recarga"), pestañas(entrar("capturista", "captura11")));
    }

    @Test
    public void elMenuAbreLaAyudaYCierraLaSesion() {
        TabActivity tab = entrar("juan", "juan123");

        shadowOf(tab).clickMenuItem(R.id.ayuda);
        Dialog ayuda = ShadowDialog.getLatestDialog();
        assertNotNull(ayuda.findViewById(R.id.aceptarAyuda));
        ayuda.findViewById(R.id.aceptarAyuda).performClick();
        assertTrue(!ayuda.isShowing());

        shadowOf(tab).clickMenuItem(R.id.sesion);
        assertTrue(tab.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }
}
