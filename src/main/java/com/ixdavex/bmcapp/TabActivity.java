/*
 * Main screen after login. It asks for storage and camera permissions, reads the user id and type
 * from the launching intent, and builds a tab pager whose fragments depend on that type. Tab
 * positions drive obtenerIcono, so the order in which fragments are added must match its switch.
 * The options menu offers help, a search dialog scoped to the same id and type, and logout back to
 * LoginActivity.
 */
package com.ixdavex.bmcapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.ixdavex.bmcapp.Adapters.ViewPagerAdapter;
import com.ixdavex.bmcapp.Dialogos.BusquedaDialogFragment;
import com.ixdavex.bmcapp.Dialogos.Dialogos;
import com.ixdavex.bmcapp.Fragmentos.DepositosFragment;
import com.ixdavex.bmcapp.Fragmentos.GraficaFragment;
import com.ixdavex.bmcapp.Fragmentos.RecargaFragment;
import com.ixdavex.bmcapp.Fragmentos.ReporteFragment;
import com.ixdavex.bmcapp.Recursos.Basic;

public class TabActivity extends AppCompatActivity {

    private String tipo, usuario_id;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private static final int REQUEST_CODE =  1;
    private static final String[] PERMISOS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        int permissionWrite = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCamera = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        // If either permission is denied, both are requested. The request is asynchronous, so the
        // tabs below are built without waiting for the answer.
        if(permissionWrite == PackageManager.PERMISSION_DENIED || permissionCamera == PackageManager.PERMISSION_DENIED){
            ActivityCompat.requestPermissions(this, PERMISOS, REQUEST_CODE);
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tabLayout = findViewById(R.id.tabs);
        // Both extras are set by LoginActivity.arrancarAPP; without extras, getExtras returns null
        // and this line throws. usuario_id must be numeric, because it is parsed with
        // Integer.parseInt below.
        usuario_id = getIntent().getExtras().getString("USUARIOID");
        tipo = getIntent().getExtras().getString("TIPO");

        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.limpiarAdapter();
        // Existing tabs and pager child views are removed before the fragments are added.
        tabLayout.removeAllTabs();

        viewPager = findViewById(R.id.container);
        viewPager.removeAllViews();

        // Recarga is always tab 0 for both user types.
        adapter.addFragment(RecargaFragment.getInstance(usuario_id, tipo),"Recarga");

        // Administrators get Registros, Depósitos and Reporte at positions 1 to 3, unless their id
        // is 11, in which case only Recarga is shown. Clients get Registros and Reporte at
        // positions 1 and 2, with their own id passed to both.
        if(tipo.equals(Basic.TIPO_ADMIN)){
            if(Integer.parseInt(usuario_id) != 11){
                adapter.addFragment(GraficaFragment.getInstance("Administracion", 0),"Registros");
                adapter.addFragment(DepositosFragment.getInstance(), "Depósitos");
                adapter.addFragment(ReporteFragment.getInstance(Integer.parseInt(usuario_id), "Administracion"), "Reporte");
            }
        }
        else {
           adapter.addFragment(GraficaFragment.getInstance("Cliente", Integer.parseInt(usuario_id)), "Registros");
           adapter.addFragment(ReporteFragment.getInstance(Integer.parseInt(usuario_id), "Cliente"), "Reporte");
        }

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // setupWithViewPager creates the tabs from the adapter titles, and any tab without an icon
        // gets one by position. For example, an administrator's tab 2 (Depósitos) gets ic_saldo,
        // while a client's tab 2 (Reporte) gets ic_reportes_tab.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if(tabLayout.getTabAt(i).getIcon() == null){
                tabLayout.getTabAt(i).setIcon(obtenerIcono(i, tipo));
            }
        }

        setTitle("Activa Tel");

    }

    /**
     * Returns 0 for any position outside 0 to 3.
     */
    private int obtenerIcono(int pos,  String tipo){
        int res = 0;
        switch (pos)
        {
            case 0:
                res = R.drawable.ic_scanner;
                break;

            case 1:
                res = R.drawable.ic_registros;
                break;

            case 2:
                if(tipo.equals(Basic.TIPO_ADMIN))
                    res = R.drawable.ic_saldo;
                else
                    res = R.drawable.ic_reportes_tab;
                break;

            case 3:
                res = R.drawable.ic_reportes_tab;
                break;
        }
        return res;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Two menu resources are inflated into the same menu, so items from both reach
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_tab, menu);
        getMenuInflater().inflate(R.menu.menu_busqueda, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.ayuda:
                Dialogos dialogo = new Dialogos();
                dialogo.dialogoAyuda(this).show();
                break;
            case R.id.buscador:
                BusquedaDialogFragment buscar = BusquedaDialogFragment.getInstance(usuario_id, tipo);
                buscar.show(getSupportFragmentManager(), "Busqueda");
                break;
            case R.id.sesion:
                // Logout closes this screen and opens the login form, which prefills the
                // credentials if they were saved.
                finish();
                startActivity(new Intent(TabActivity.this, LoginActivity.class));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

}
