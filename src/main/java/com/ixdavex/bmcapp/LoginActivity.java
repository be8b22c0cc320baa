/*
 * Login screen that prefills stored credentials and checks that both fields have text. It tries
 * the client login first and, only when that returns null, the administrator login with the same
 * user and password. A successful response is parsed for the matching id and passed to
 * arrancarAPP. That method saves or clears the credentials according to the checkbox, then starts
 * TabActivity with the id and user type and closes this screen. One progress dialog is shown on
 * click, and each callback path ends by dismissing it before any error dialog appears.
 */
package com.ixdavex.bmcapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdavex.bmcapp.DAO.DAO;
import com.ixdavex.bmcapp.DAO.LoginDAO;
import com.ixdavex.bmcapp.Recursos.Basic;
import com.ixdavex.bmcapp.Recursos.ClaseAlertDialog;
import com.ixdavex.bmcapp.Recursos.SharedPreferencesLogin;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements Basic, View.OnClickListener {

    //Vistas
    private EditText edtUsuario, edtPass;
    private TextView txtVersion;
    private Button btAceptar;
    private CheckBox chkDatos;

    //Conexion
    private LoginDAO loginDAO = LoginDAO.getInstance();

    private ProgressDialog progressDialog;

    ClaseAlertDialog alertDialog = new ClaseAlertDialog();

    //SharedPreferences
    private SharedPreferencesLogin configuracion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        edtUsuario = findViewById(R.id.edtUser);
        edtPass = findViewById(R.id.edtPass);
        txtVersion = findViewById(R.id.txtVersion);
        btAceptar = findViewById(R.id.btAceptar);
        chkDatos = findViewById(R.id.chkDatos);

        // Credentials are read from here in onCreate and written back in arrancarAPP.
        configuracion = SharedPreferencesLogin.getInstance(this);

        // Not cancellable by back or outside touches, so only the login callbacks close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // If the package name is not found, the stack trace is printed and the version label is
        // left unchanged.
        try{
            String versionName = getPackageManager().
                    getPackageInfo(getPackageName(),0).versionName;
            txtVersion.setText("Versión: " + String.valueOf(versionName));
        }catch (PackageManager.NameNotFoundException nameex){
            nameex.printStackTrace();
        }


        // Both stored values must be non-null to prefill the fields. The box starts checked only
        // when both are non-empty. This matches arrancarAPP storing empty strings when the user
        // chose not to remember them.
        if(configuracion.getUser() != null && configuracion.getPass() != null){
            edtUsuario.setText(configuracion.getUser());
            edtPass.setText(configuracion.getPass());
            // Places the cursor at the end of each prefilled field.
            edtUsuario.setSelection(edtUsuario.length());
            edtPass.setSelection(edtPass.length());
            if(configuracion.getUser().length() > 0 && configuracion.getPass().length() > 0){
                chkDatos.setChecked(true);
            }
            else {
                chkDatos.setChecked(false);
            }
        }

        btAceptar.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btAceptar){
            // Checks the untrimmed length, but the text is trimmed only when passed to
            // loginCliente. A field holding only spaces therefore passes here and is sent as an
            // empty string.
            if(edtUsuario.getText().length() != 0 && edtPass.getText().length() != 0){
                progressDialog.show();

                // The dialog is shown first; then its window is made transparent and its content
                // replaced with item_progressdialog.
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.item_progressdialog);

                    loginCliente(edtUsuario.getText().toString().trim(), edtPass.getText().toString().trim());
            }
            else {
                alertDialog.crearDialogError(this, 1, errorInterno).show();
            }
        }
    }

    //Login con cliente
    private void loginCliente(final String usuario, final String password){
        loginDAO.loginCliente(this, usuario, password, new DAO.OnResultadoConsulta<String>() {
            @Override
            public void consultaSuccess(String resultado) {

                // A null result means no client matched, so the same trimmed credentials are tried
                // as administrator. The progress dialog stays up until that second call answers.
                if (resultado != null){
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(resultado);
                        // getString throws JSONException when cliente_id is absent, which leads to
                        // the error dialog below.
                        String id = jsonObject.getString("cliente_id");
                        arrancarAPP(TIPO_CLIENTE, id);
                    } catch (JSONException e){
                        e.printStackTrace();
                        alertDialog.crearDialogError(LoginActivity.this, 2, errorInterno).show();
                    }
                }
                else {
                    loginAdmin(usuario, password);
                }
            }

            @Override
            public void consultaFailed(String string, int codigo) {
                progressDialog.dismiss();
                // Communication failures show the code the DAO reports rather than a fixed one.
                alertDialog.crearDialogError(LoginActivity.this, codigo, errorComunicacion).show();
            }
        });
    }

    //Login usuario Administrador
    private void loginAdmin(final String usuario, final String password){
        loginDAO.loginAdmin(this, usuario, password, new DAO.OnResultadoConsulta<String>() {
            @Override
            public void consultaSuccess(String resultado) {
                // Dismissed before the result is checked, because this is the last call in the
                // login chain.
                progressDialog.dismiss();
                if(resultado != null){
                    try {
                        JSONObject jsonObject = new JSONObject(resultado);
                        String id = jsonObject.getString("administrador_id");
                        arrancarAPP(TIPO_ADMIN, id);
                    } catch (JSONException e){
                        e.printStackTrace();
                        alertDialog.crearDialogError(LoginActivity.this, 2, errorInterno).show();
                    }
                }
                else {
                    // Neither client nor administrator matched, so the attempt ends with the
                    // internal error dialog.
                    alertDialog.crearDialogError(LoginActivity.this, 2, errorInterno).show();
                }
            }

            @Override
            public void consultaFailed(String string, int codigo) {
                progressDialog.dismiss();
                alertDialog.crearDialogError(LoginActivity.this, codigo, errorComunicacion).show();
            }
        });
    }

    /**
     * When the box is checked, the trimmed credentials are saved; otherwise they are replaced with
     * empty strings, so the next onCreate leaves the box unchecked. USUARIOID and TIPO are the
     * extras TabActivity reads. finish removes this screen, so going back from TabActivity does
     * not return to the form.
     */
    public void arrancarAPP(String tipo, String id){
        if (chkDatos.isChecked()){
           configuracion.setValues(edtUsuario.getText().toString().trim(), edtPass.getText().toString().trim());
        }
        else {
            configuracion.setValues("","");
        }
        Bundle bundle = new Bundle();
        bundle.putString("USUARIOID", id);
        bundle.putString("TIPO", tipo);
        Intent intent = new Intent(LoginActivity.this, TabActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }



}
